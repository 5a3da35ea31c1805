// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: a pie chart View drawn on a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

public class PieChart extends View {

	private static final float HOLE_RADIUS = 0.5f;
	private static final float TRANSPARENT_CIRCLE_RADIUS = 0.55f;

	private PieData data;
	private final Legend legend = new Legend();
	private OnChartValueSelectedListener listener;
	private Highlight[] highlighted;

	private float diameter;
	private String centerText;
	private boolean drawCenterText = true;
	private boolean usePercentValues;
	private String description = "Description";
	private boolean drawHole = true;
	private boolean holeTransparent;
	private int transparentCircleColor = Color.WHITE;
	private float rotationAngle = 270f;
	private boolean rotationEnabled = true;
	private float phaseY = 1f;

	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF outer = new RectF();
	private final RectF inner = new RectF();

	private float downX, downY, lastAngle;
	private boolean moved;

	public PieChart(Context context) {
		super(context);
		init();
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		holePaint.setColor(Color.WHITE);
		centerTextPaint.setColor(Color.BLACK);
		centerTextPaint.setTextAlign(Paint.Align.CENTER);
		centerTextPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(9f * getResources().getDisplayMetrics().density);
	}

	/** Diameter of the pie in pixels; without it the pie fills the view. */
	public void setDiameter(float diameter) {
		this.diameter = diameter;
		requestLayout();
		invalidate();
	}

	/** Size of the centre text, in pixels. */
	public void setCenterTextSize(float size) {
		centerTextPaint.setTextSize(size);
		invalidate();
	}

	public void setCenterTextTypeface(Typeface typeface) {
		centerTextPaint.setTypeface(typeface);
		invalidate();
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
		invalidate();
	}

	/** Slice labels show the share of the total in percent instead of the value. */
	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
		invalidate();
	}

	/** Text drawn in the bottom right corner; empty draws none. */
	public void setDescription(String description) {
		this.description = description;
		invalidate();
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
		invalidate();
	}

	/** A transparent hole shows what lies behind the chart; otherwise it is white. */
	public void setHoleColorTransparent(boolean enabled) {
		holeTransparent = enabled;
		invalidate();
	}

	/** Colour of the half-transparent ring around the hole. */
	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
		invalidate();
	}

	/** Angle in degrees, clockwise from 3 o'clock, where the first slice starts. */
	public void setRotationAngle(float angle) {
		rotationAngle = angle;
		invalidate();
	}

	/** Whether dragging round the pie turns it. */
	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		listener = l;
	}

	public Legend getLegend() {
		return legend;
	}

	public PieData getData() {
		return data;
	}

	/** Sets the data and fills the legend from its labels and colours. */
	public void setData(PieData data) {
		this.data = data;
		List<String> xVals = data.getXVals();
		String[] labels = new String[xVals.size()];
		int[] colors = new int[xVals.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = xVals.get(i);
			colors[i] = data.getDataSet().getColor(i);
		}
		legend.setComputedLegend(labels, colors);
		invalidate();
	}

	/** Highlights the given values; null clears every highlight. */
	public void highlightValues(Highlight[] highs) {
		highlighted = highs;
		invalidate();
	}

	public Highlight[] getHighlighted() {
		return highlighted;
	}

	/** Grows the slices from nothing to full size over the given time. */
	public void animateY(int durationMillis, Easing.EasingOption easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(easing);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		phaseY = 0f;
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (diameter <= 0f) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int size = (int) Math.ceil(diameter + 2f * shift());
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	private float shift() {
		return data == null ? 0f : data.getDataSet().getSelectionShift();
	}

	private float radius() {
		float fit = Math.min(getWidth(), getHeight()) / 2f - shift();
		return diameter > 0f ? Math.min(diameter / 2f, fit) : fit;
	}

	private boolean isHighlighted(int xIndex) {
		if (highlighted == null)
			return false;
		for (Highlight h : highlighted)
			if (h != null && h.getXIndex() == xIndex)
				return true;
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
		if (r <= 0f)
			return;
		float holeR = drawHole ? r * HOLE_RADIUS : 0f;

		if (data != null) {
			PieDataSet set = data.getDataSet();
			float total = set.getValueSum();
			float angle = rotationAngle;
			for (Entry e : set.getEntries()) {
				if (total <= 0f)
					break;
				float sweep = e.getVal() / total * 360f * phaseY;
				float space = Math.min(set.getSliceSpace(), sweep);
				float start = angle + space / 2f, drawn = sweep - space;
				float outerR = isHighlighted(e.getXIndex()) ? r + set.getSelectionShift() : r;
				outer.set(cx - outerR, cy - outerR, cx + outerR, cy + outerR);
				path.reset();
				if (drawn >= 360f) {
					path.addCircle(cx, cy, outerR, Path.Direction.CW);
					if (holeR > 0f)
						path.addCircle(cx, cy, holeR, Path.Direction.CCW);
				} else if (drawn > 0f) {
					if (holeR > 0f) {
						inner.set(cx - holeR, cy - holeR, cx + holeR, cy + holeR);
						path.arcTo(outer, start, drawn);
						path.arcTo(inner, start + drawn, -drawn);
					} else {
						path.moveTo(cx, cy);
						path.arcTo(outer, start, drawn);
					}
					path.close();
				}
				slicePaint.setColor(set.getColor(e.getXIndex()));
				canvas.drawPath(path, slicePaint);
				angle += sweep;
			}

			if (data.getValueTextSize() > 0f && total > 0f && phaseY >= 1f) {
				valuePaint.setTextSize(data.getValueTextSize());
				valuePaint.setColor(data.getValueTextColor());
				float labelR = (r + holeR) / 2f;
				angle = rotationAngle;
				for (Entry e : set.getEntries()) {
					float sweep = e.getVal() / total * 360f;
					double mid = Math.toRadians(angle + sweep / 2f);
					float value = usePercentValues ? e.getVal() / total * 100f : e.getVal();
					String text = data.getValueFormatter() != null
							? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
					canvas.drawText(text, cx + labelR * (float) Math.cos(mid),
							cy + labelR * (float) Math.sin(mid) + valuePaint.getTextSize() / 3f, valuePaint);
					angle += sweep;
				}
			}
		}

		if (drawHole) {
			holePaint.setColor(transparentCircleColor);
			holePaint.setAlpha(100);
			path.reset();
			path.addCircle(cx, cy, r * TRANSPARENT_CIRCLE_RADIUS, Path.Direction.CW);
			path.addCircle(cx, cy, holeR, Path.Direction.CCW);
			canvas.drawPath(path, holePaint);
			if (!holeTransparent) {
				holePaint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, holeR, holePaint);
			}
		}

		if (drawCenterText && centerText != null) {
			String[] lines = centerText.split("\n");
			float lineHeight = centerTextPaint.getFontSpacing();
			float y = cy - lineHeight * (lines.length - 1) / 2f - (centerTextPaint.ascent() + centerTextPaint.descent()) / 2f;
			for (String line : lines) {
				canvas.drawText(line, cx, y, centerTextPaint);
				y += lineHeight;
			}
		}

		if (description != null && description.length() > 0) {
			labelPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - 4f, getHeight() - 4f, labelPaint);
		}

		if (legend.isEnabled()) {
			labelPaint.setTextAlign(Paint.Align.LEFT);
			float box = labelPaint.getTextSize(), y = 4f;
			for (int i = 0; i < legend.getCount(); i++) {
				slicePaint.setColor(legend.getColor(i));
				canvas.drawRect(4f, y, 4f + box, y + box, slicePaint);
				canvas.drawText(legend.getLabel(i), 8f + box, y + box, labelPaint);
				y += box * 1.5f;
			}
		}
	}

	/** Index in the data set of the entry whose slice lies under the point, or -1. */
	private int entryAt(float x, float y) {
		if (data == null)
			return -1;
		float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
		float dist = (float) Math.hypot(dx, dy), r = radius();
		if (dist > r + shift() || (drawHole && dist < r * HOLE_RADIUS))
			return -1;
		PieDataSet set = data.getDataSet();
		float total = set.getValueSum();
		if (total <= 0f)
			return -1;
		float angle = angleOf(x, y) - rotationAngle;
		angle = ((angle % 360f) + 360f) % 360f;
		float end = 0f;
		List<Entry> entries = set.getEntries();
		for (int i = 0; i < entries.size(); i++) {
			end += entries.get(i).getVal() / total * 360f;
			if (angle < end)
				return i;
		}
		return -1;
	}

	private float angleOf(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				lastAngle = angleOf(downX, downY);
				moved = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop)
					moved = true;
				if (moved && rotationEnabled) {
					float now = angleOf(event.getX(), event.getY());
					rotationAngle += now - lastAngle;
					lastAngle = now;
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (moved) {
					if (listener != null)
						listener.onSwipe();
				} else {
					onTap(event.getX(), event.getY());
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void onTap(float x, float y) {
		int index = entryAt(x, y);
		Entry e = index < 0 ? null : data.getDataSet().getEntries().get(index);
		if (e == null || isHighlighted(e.getXIndex())) {
			highlightValues(null);
			if (listener != null)
				listener.onNothingSelected();
			return;
		}
		Highlight h = new Highlight(e.getXIndex(), 0);
		highlightValues(new Highlight[] { h });
		if (listener != null)
			listener.onValueSelected(e, 0, h);
	}
}
