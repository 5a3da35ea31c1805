/*
 * Contract giving service code access to the Android Application object.
 */
package com.ixnodex.service;

import android.app.Application;

public interface ServiceContext {
	public Application getApplication();
}
