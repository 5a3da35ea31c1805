package com.ixnodex.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the ViewPager given to setViewPager, centred in the view. The dot
 * of the current page is filled; the others are outlined. It does not listen to the pager: the
 * owner reports page changes with setCurrentItem and adapter changes with notifyDataSetChanged.
 */
public class CirclePageIndicator extends View {

	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 4 * density;
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(Color.DKGRAY);
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setStrokeWidth(density);
		paintStroke.setColor(Color.DKGRAY);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int item) {
		currentPage = item;
		invalidate();
	}

	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	/**
	 * 0 until a pager is set.
	 */
	private int getPageCount() {
		if (viewPager == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		float outer = radius + paintStroke.getStrokeWidth();
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * outer
				+ Math.max(0, count - 1) * radius * 2);
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * outer);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float outer = radius + paintStroke.getStrokeWidth();
		float step = 2 * outer + 2 * radius;
		float rowWidth = count * 2 * outer + (count - 1) * radius * 2;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + outer + i * step;
			canvas.drawCircle(cx, cy, radius, i == currentPage ? paintFill : paintStroke);
		}
	}
}
