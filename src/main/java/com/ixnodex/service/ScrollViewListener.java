/*
 * Callback contract reporting a ScrollViewExt's new and previous scroll offsets.
 */
package com.ixnodex.service;

public interface ScrollViewListener {
	void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx,
						 int oldy);
}
