package co.minevik.android.util;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Every Context call goes to the wrapped base; only this class can construct it.
 */
public final class RecorderContext extends ContextWrapper {
	private RecorderContext(Context base) {
		super(base);	
	}
}
