package com.ixnodex.categories;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnodex.AppRun;

import java.util.List;

/** The category and restaurant screens as a user reads, searches and scrolls them. */
abstract class CategoryRun extends AppRun {

	/** The rows of list listId, by the text of view textId. */
	protected static List<String> shown(Activity activity, int listId, int textId) {
		return texts((ListView) activity.findViewById(listId), textId);
	}

	/** Types the text in the field and presses Enter, down and up. */
	protected static void enter(Activity activity, int editId, String text) {
		EditText edit = (EditText) activity.findViewById(editId);
		enter(edit, text);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** Scrolls to the last row, so the list's OnScrollListener sees the end. */
	protected static void scrollToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		idle();
	}
}
