package com.ixnodex.service;

/**
 * Base of the data services: holds the ServiceManager that created them.
 */
public class InRFoodService {
	protected ServiceManager serviceManager;

	public InRFoodService(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	public void init() {
	}
}
