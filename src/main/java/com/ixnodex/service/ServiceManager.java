/*
 * Contract that hands out the service context and the InRFoodDataService.
 */
package com.ixnodex.service;

public interface ServiceManager {
	ServiceContext getServiceContext();

	InRFoodDataService getInRFoodDataService();
}
