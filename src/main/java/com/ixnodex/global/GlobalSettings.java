/*
 * Holds process-wide configuration and state as public static fields: storage paths, preference
 * key strings, server endpoint addresses, and mutable flags, lists and strings that screens set
 * and read to pass selections to each other. Nothing here validates or resets values, so whichever
 * code writes a field last wins. Every value returns to its initialiser when the process restarts.
 * Because the fields are plain statics without locking, writes from one thread have no guaranteed
 * ordering as seen from another.
 */
package com.ixnodex.global;

import android.os.Environment;

import com.ixnodex.dto.CompareConcernDto;
import com.ixnodex.dto.CompareDto;
import com.ixnodex.dto.ProductUsageDto;

import java.util.ArrayList;

/**
 * All members are static, so they are reached through the class name and no instance carries
 * state.
 */
public class GlobalSettings {

	public static String AD_PUB_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Evaluated once, when the class is first initialised: the external-storage root is joined to
	 * a fixed folder name, so a later change of storage root is not picked up.
	 */
	public static final String SD_CARD_LOCATION = Environment
			.getExternalStorageDirectory() + "/INRFOODProduct";
	public static final String SD_CARD_LOCATION_FEEDBACK = Environment
			.getExternalStorageDirectory() + "/INRFOODFeedback";

	/**
	 * Only the string values matter to stored data; changing one makes anything saved under the
	 * old string unreachable through the new constant.
	 */
	public static final String PREFS_NAME = "IxnoDex";
	public static final String PREFS_DEVICE_ID = "device_id";
	public static final String PREFS_FAVOURITE_LIST = "favourite_list";
	public static final String PREFS_RECENT_PRODUCT_LIST = "recent_product_list";
	public static final String PREFS_RECENT_INGREDIENT_LIST = "recent_ingredient_list";
	public static final String PREFS_HISTORY_PRODUCT_LIST = "history_product_list";
	public static final String PREFS_HISTORY_INGREDIENT_LIST = "history_ingredient_list";

	public static final String PREFS_SELECTED_CUSTOM_LIST = "Custom_selected_arraylist";
	public static final String PREFS_FIRST_DOWNLOAD = "downloaded_first";
	public static final String PREFS_SELECTEDLIST = "Selected_Arraylist";
	public static final String PREFS_USER_NAME = "name";
	public static final String PREFS_USER_HIGHT_FIT = "height_fit";
	public static final String PREFS_USER_HIGHT_INCH = "height_inch";
	public static final String PREFS_USER_WEIGHT = "weight";
	public static final String PREFS_USER_ACTIVITY_LEVEL = "activity_level";
	public static final String PREFS_USER_GENDER = "gender";
	public static final String PREFS_USER_DOB = "dob";

	/**
	 * The flags and ids below come in parallel groups, one plain and one suffixed Act; they are
	 * separate fields, so setting one never updates its counterpart.
	 */
	public static boolean isCompareScanSearch1 = false;
	public static boolean isCompareScanSearch2 = false;
	public static int searchList = 1;
	public static boolean isCompareActivity = false;
	public static boolean isCompareFragment = false;

	public static boolean isProduct1 = false;
	public static boolean isProduct2 = false;
	public static boolean isLeftProduct = false;
	public static boolean isRightProduct = false;

	public static boolean isCompareScanSearch1Act = false;
	public static boolean isLeftProductAct = false;
	/**
	 * Starts true, unlike every other flag in this group.
	 */
	public static boolean isProduct1Act = true;
	public static boolean isProduct2Act = false;
	public static boolean isRightProductAct = false;

	public static boolean isCompareScanSearch2Act = false;
	public static int previousProductId = 0;
	/**
	 * These lists are created eagerly, so they are non-null unless reassigned; ArrayList does no
	 * locking, so changing one while another thread iterates it can throw
	 * ConcurrentModificationException.
	 */
	public static ArrayList<CompareDto> compareDtoArrayList = new ArrayList<CompareDto>();
	public static ArrayList<CompareConcernDto> compareConcernDtoArrayList = new ArrayList<CompareConcernDto>();

	public static ArrayList<CompareDto> compare2DtoArrayList = new ArrayList<CompareDto>();
	public static ArrayList<CompareConcernDto> compareConcern2DtoArrayList = new ArrayList<CompareConcernDto>();

	public static ArrayList<CompareDto> compareDtoArrayListAct = new ArrayList<CompareDto>();
	public static ArrayList<CompareConcernDto> compareConcernDtoArrayListAct = new ArrayList<CompareConcernDto>();

	public static ArrayList<CompareDto> compare2DtoArrayListAct = new ArrayList<CompareDto>();
	public static ArrayList<CompareConcernDto> compareConcern2DtoArrayListAct = new ArrayList<CompareConcernDto>();

	public static String productFlag = "";
	public static String productFlag1 = "";
	public static String upcnumber = "";
	public static String upcnumber1 = "";

	public static int productId = 0;
	public static int productId1 = 0;

	public static String productFlagAct = "";
	public static String productFlag1Act = "";
	public static String upcnumberAct = "";
	public static String upcnumber1Act = "";

	public static boolean isDeviceIdNull = false;
	public static int productIdAct = 0;
	public static int productId1Act = 0;

	/**
	 * These five have no initialiser and stay null until assigned, whereas the neighbouring
	 * strings start empty, so readers have to check for null before use.
	 */
	public static String image;
	public static String imageUrl;
	public static String productName;
	public static String inDailyValue;
	public static String deviceId;
	public static String currentActivity = "";
	/**
	 * Starts true, so code that reads it before any lookup has run sees the found state.
	 */
	public static boolean isFound = true;
	public static boolean isEdit = false;
	public static boolean isViewProductDetail = false;
	public static boolean isSwipe = false;
	public static boolean isIngredCat = false;
	public static boolean isProdCat = false;
	/**
	 * Declared as a double, so fractional counts such as 0.5 can be held.
	 */
	public static double servingCount = 1;
	public static int postion = 0;
	public static int overViewID = 0;
	public static int show = 1;
	public static int productDetailFragment = 1;

	public static boolean isIngCategory = false;
	public static String ingCategoryName = "";
	public static boolean isFilter = false;

	/**
	 * Intent action string; it has to match exactly the action the receiving scanner app declares,
	 * or no activity will handle the intent.
	 */
	public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

	public static String fragmentName = "";
	public static String imageUrl1 = "";
	public static String imageUrl2 = "";
	public static String productName1 = "";
	public static String productName2 = "";

	public static boolean isTap1 = false;
	public static boolean isTap2 = false;

	/**
	 * Two usage lists kept as separate objects; the same no-locking caveat as the compare lists
	 * applies.
	 */
	public static ArrayList<ProductUsageDto> productUsageDtoArrayList = new ArrayList<ProductUsageDto>();
	public static ArrayList<ProductUsageDto> lastUpdatedArrayList = new ArrayList<ProductUsageDto>();
	public static int sortBy = 2;

	/**
	 * Every endpoint below is a compile-time constant built by concatenation, so its value is
	 * inlined into calling classes, and editing this base means recompiling those callers.
	 * Endpoints ending in a question mark expect query parameters appended directly after it.
	 */
	public static final String BASE_SERVER_URL = "http://mobileapi.grocery.example/api/values/";
	/**
	 * Has no trailing question mark, like ALERT_FEEDBACK_URL, so any query text appended to it
	 * needs its own separator.
	 */
	public static final String ADD_NEW_PRODUCT_URL = BASE_SERVER_URL
			+ "Set_numberofproductimage";
	public static final String NUMBER_OF_PRODUCT_COUNT_URL = BASE_SERVER_URL
			+ "Get_numberofproductimage?";
	public static final String UPDATE_OVERVIEW = BASE_SERVER_URL
			+ "Set_overview?";
	public static final String RESET_ONE_OVERVIEW = BASE_SERVER_URL
			+ "Get_resetoverviewinfo?";
	public static final String CONCERN_LIST_URL = BASE_SERVER_URL
			+ "Get_concerninfo?";
	public static final String RESTAURANT_LIST_URL = BASE_SERVER_URL
			+ "Get_restaurantlist?";
	public static final String RESTAURANT_CATEGORY_LIST_URL = BASE_SERVER_URL
			+ "Get_restcategorylist?";
	public static final String RESTAURANT_SUB_CATEGORY_LIST_URL = BASE_SERVER_URL
			+ "Get_restsubcategorylist?";
	public static final String RESTAURANT_FOOD_ITEM_LIST_URL = BASE_SERVER_URL
			+ "Get_restaurnatfooditems?";
	public static final String CATEGORY_LIST_URL = BASE_SERVER_URL
			+ "Get_categorylistproduct?";

	public static final String CATEGORY_PERSONALIZED_LIST_URL = BASE_SERVER_URL
			+ "Get_personalisedproductlist?";
	public static final String CATEGORY_INGREDIENT_LIST_URL = BASE_SERVER_URL
			+ "Get_ingcatlist?";
	public static final String INGREDIENT_DETAIL_URL = BASE_SERVER_URL
			+ "Get_ingredientdetails?";
	public static final String ALTERNATE_LIST_URL = BASE_SERVER_URL
			+ "Get_Alternativeproductlist?";
	public static final String PRODUCT_LIST_URL = BASE_SERVER_URL
			+ "Get_productdetails?";
	public static final String SEARCH_PRODUCT_LIST_URL = BASE_SERVER_URL
			+ "Get_ProductList?";
	public static final String PRODUCT_DETAIL_INGREDIENT_LIST_URL = BASE_SERVER_URL
			+ "Get_prodingredientlist?";

	public static final String SEARCH_INGREDIENTS_LIST_URL = BASE_SERVER_URL
			+ "Get_ingredientlist?";
	public static final String ALERT_FEEDBACK_URL = BASE_SERVER_URL
			+ "Set_alertus";

	public static final String PRODUCT_LIKE_UNLIKE_URL = BASE_SERVER_URL
			+ "Get_productlikedislike?";

	public static final String COMPARE_PRODUCT_URL = BASE_SERVER_URL
			+ "Getcompareproducts?";

	public static final String REGISTER_DEVICE_ID_URL = BASE_SERVER_URL
			+ "Get_udid?";

	public static final String ALTERNATE_FILTER_URL = BASE_SERVER_URL
			+ "Get_SET_ISA_alternative_settings?";

	public static final String SET_PERSONALIZE_INFO = BASE_SERVER_URL
			+ "Get_dialyvaluesinfo?";
	public static final String CONCERN_ON_OFF = BASE_SERVER_URL
			+ "Set_concerns?";
	public static final String DELETE_CONCERN = BASE_SERVER_URL
			+ "Set_customconcerndelete?";
	/**
	 * Resolves to the same string as RESET_ONE_OVERVIEW; the two constants are independent, so
	 * editing one leaves the other unchanged.
	 */
	public static final String GET_DEFAULT_OVERVIEW = BASE_SERVER_URL
			+ "Get_resetoverviewinfo?";
	public static final String OVERVIEW_ON_OFF = BASE_SERVER_URL
			+ "Set_overviewonoff?";

	public static final String OVER_VIEW_LIST = BASE_SERVER_URL
			+ "Get_overviewinfo?";

	public static final String SET_UPDATED_CONCERN = BASE_SERVER_URL
			+ "Set_updatecustomconcern?";
	public static final String GET_CUSTUM_CONCERN = BASE_SERVER_URL
			+ "Set_customconcern?";
	/**
	 * Same string as SET_PERSONALIZE_INFO.
	 */
	public static final String PESONALIZE_LIST_URL = BASE_SERVER_URL
			+ "Get_dialyvaluesinfo?";

	public static final String RESET_ONE_DEFAULT_DAILY_VALUE = BASE_SERVER_URL
			+ "Get_resetdailvaluesbynutritions?";

	public static final String RESET_DEFAULT_DAILY_VALUE = BASE_SERVER_URL
			+ "Get_resetdailvalues?";

	public static final String SET_NEW_DAILY_VALUE = BASE_SERVER_URL
			+ "Set_personalizedailyvalues?";

	public static final String GET_CUSTOM_CONCERN_INGRI_LIST = BASE_SERVER_URL
			+ "Get_custconcerningredientlist?";
	/**
	 * Same string as SEARCH_INGREDIENTS_LIST_URL.
	 */
	public static final String GET_INGREDIENT_LIST = BASE_SERVER_URL
			+ "Get_ingredientlist?";

	/**
	 * Profile values, including weight, height parts and date of birth, are kept as strings, so
	 * any arithmetic needs parsing by the caller, which also has to handle the empty default.
	 */
	public static String userName = "";
	public static String userWeight = "";
	public static String userheightFit = "";
	public static String userheightInch = "";
	public static String userActivityLevel = "";
	public static String userGender = "";
	public static String userDob = "";

	public static String nutritionName = "";
}
