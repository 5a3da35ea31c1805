package com.ixnodex.service;

import com.ixnodex.dto.AlternateFilterDto;
import com.ixnodex.dto.CategoryDto;
import com.ixnodex.dto.CompareProductDto;
import com.ixnodex.dto.ConcernDto;
import com.ixnodex.dto.DailyValueDto;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.dto.DeviceIdDto;
import com.ixnodex.dto.IngredientCategory;
import com.ixnodex.dto.IngredientsDto;
import com.ixnodex.dto.OverviewDto;
import com.ixnodex.dto.PersonaliseIngredientDtoCust;
import com.ixnodex.dto.PersonalizeIngredientDto;
import com.ixnodex.dto.ProductDetailDto;
import com.ixnodex.dto.ProductDetailIngredientDto;
import com.ixnodex.dto.ProductDto;
import com.ixnodex.dto.RestaurantDetailDto;
import com.ixnodex.dto.RestaurantDto;
import com.ixnodex.dto.RestaurantFoodItemDto;

public interface InRFoodDataService {
	/**
	 * Gets url and returns the body of the server's response
	 */
	public String getResponse(String url) throws BusinessException;

	/**
	 * Parses the device ID response
	 */
	public DeviceIdDto saveDeviceId(String json) throws BusinessException;

	/**
	 * Parses the restaurant list response
	 */
	public RestaurantDto getRestaurantList(String json)
			throws BusinessException;

	/**
	 * Parses the restaurant detail response, which must contain a Restaurant
	 * key
	 */
	public RestaurantDetailDto getRestaurantCategoryList(
			String json) throws BusinessException;

	/**
	 * Parses the product list response
	 */
	public ProductDto getProductList(String json)
			throws BusinessException;

	/**
	 * Parses the ingredients list response
	 */
	public IngredientsDto getIngredientsList(String json)
			throws BusinessException;

	/**
	 * Parses the restaurant food item response
	 */
	public RestaurantFoodItemDto getRestaurantFoodItemtList(String json)
			throws BusinessException;

	/**
	 * Parses the category list response
	 */
	public CategoryDto getCategoryList(String json)
			throws BusinessException;

	/**
	 * Parses the category json list response
	 */
	public IngredientCategory getCategoryIngList(String json)
			throws BusinessException;

	/**
	 * Parses the personalized product list response
	 */
	public ProductDto getCategoryPersonalizedList(String json)
			throws BusinessException;

	/**
	 * Parses the product detail response
	 */
	public ProductDetailDto getProductDetail(String json)
			throws BusinessException;

	/**
	 * Parses the product detail ingredient response
	 */
	public ProductDetailIngredientDto getProductDetailIngredient(String json)
			throws BusinessException;

	/**
	 * Parses the compare product response
	 */
	public CompareProductDto getCompareProduct(String json)
			throws BusinessException;

	/**
	 * Parses the personalized daily value response
	 */
	public DailyValueDto getPersonalizeDailyValue(String json)
			throws BusinessException;

	/**
	 * Parses the reset personalized daily value response
	 */
	public DailyValueJsonDto getResetPersonalizeDailyValue(String json)
			throws BusinessException;

	/**
	 * Parses the personalized concern list response
	 */
	public ConcernDto getPersonalizeConcernList(String json)
			throws BusinessException;

	public OverviewDto getOverviewList(String json) throws BusinessException;

	/**
	 * Parses the personalized ingredient list response
	 */
	public PersonalizeIngredientDto getPersonalizeIngredientList(String json)
			throws BusinessException;

	public PersonaliseIngredientDtoCust getPersonalizeIngredientListCust(
			String json) throws BusinessException;

	public AlternateFilterDto getAlternateFilter(String json)
			throws BusinessException;

	public String postAddNewProduct(String udid, String ProductImage,
			String MobileInfo, String FrontPageImage, String IngredientImage,
			String NutritionImage, String NoOfTimes, String ImageDateTime, String upcnumber)
			throws BusinessException;

	public String postAlertFeedback(String udid, String feedback,
			String productimage, String type, String productid,
			String productflag) throws BusinessException;

}
