package com.ixnodex.categories;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a list shows, and taps on its rows, as a user sees and makes them. */
final class Rows {

	private Rows() {
	}

	/** The text of view textId in every row the list's adapter draws (null where a row has none). */
	static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(textId);
			out.add(text == null ? null : text.getText().toString());
		}
		return out;
	}

	/** The on-screen row at position, scrolled into view. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the row that shows the given text in view textId. */
	static void tap(ListView list, int textId, String text) {
		int position = texts(list, textId).indexOf(text);
		if (position < 0) {
			throw new AssertionError("no row " + text + " in " + texts(list, textId));
		}
		row(list, position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls to the last row, so the list's OnScrollListener sees the end. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
