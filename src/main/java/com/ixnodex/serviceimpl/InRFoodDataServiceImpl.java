/*
 * Fetches text over HTTP and turns JSON bodies into DTOs. getResponse issues a GET and returns the
 * response body as one string. Each parse method feeds a JSON string through the single Gson
 * instance created in init and builds one DTO type. The two post methods send URL-encoded forms
 * with 60-second timeouts and return the body. The public methods catch their I/O or parse
 * failures after printing the stack trace, so callers get an empty string, a default DTO or null
 * instead of an exception, and each HTTP call builds its own client and shuts down its connection
 * manager when finished.
 */
package com.ixnodex.serviceimpl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.ixnodex.service.BusinessException;
import com.ixnodex.service.InRFoodDataService;
import com.ixnodex.service.InRFoodService;
import com.ixnodex.service.ServiceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class InRFoodDataServiceImpl extends InRFoodService implements
		InRFoodDataService {
	/**
	 * Shared by every parse method; it is assigned only in init, so it stays null until the
	 * constructor's init call has run.
	 */
	private Gson gson;

	/**
	 * Passes the manager to the base service, then runs init so gson exists before any parse call
	 * on the new object.
	 */
	public InRFoodDataServiceImpl(ServiceManager serviceManager) {
		super(serviceManager);
		init();
	}

	@Override
	public void init() {
		// Base setup runs first, then the Gson instance is created; a repeated init call replaces
		// it with a new one.
		super.init();
		gson = new Gson();
	}

	/**
	 * Reads the stream line by line and joins the lines with no separator, so a body of "a\nb"
	 * comes back as "ab". Decoding uses the platform default charset. A read failure is printed
	 * and rethrown to the caller, and the reader, and with it the stream, is closed in either
	 * case.
	 */
	private static String getStringFromInputStream(InputStream is)
			throws IOException {

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {

			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// br stays null if building the reader throws, so closing is skipped then; a failure
			// while closing is only printed and does not replace the result.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();

	}

	/**
	 * Builds a fresh client per call and returns the whole body as text. On an I/O failure the
	 * trace is printed and the initial empty string is returned, so an empty result means either a
	 * failed request or an empty body.
	 */
	@Override
	public String getResponse(String url) throws BusinessException {
		String result = "";
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// Only spaces are escaped, so "a b" becomes "a%20b"; any other character that is
			// illegal in a URI makes the HttpGet constructor throw IllegalArgumentException, which
			// the catch blocks below do not handle.
			HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
			HttpResponse httpResponse = httpClient.execute(httpGet);
			result = getStringFromInputStream(httpResponse.getEntity()
					.getContent());

			Log.d("result", "result: " + result);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike and releases the connections held by this
			// call's client.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Unlike the other parse methods this starts from null and keeps null on any failure. For an
	 * empty or blank string Gson returns null, the UDID print then throws a NullPointerException,
	 * which is caught, and the method returns null.
	 */
	@Override
	public DeviceIdDto saveDeviceId(String json) throws BusinessException {

		DeviceIdDto response = null;
		try {
			Type classType = new TypeToken<DeviceIdDto>() {
			}.getType();
			response = gson.fromJson(json.trim(), classType);
			System.out.println("" + response.getUDID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Pattern shared by the Gson parse methods that follow. A throw before the assignment, such as
	 * null input failing at trim or malformed JSON or a type mismatch failing in Gson, leaves the
	 * default-constructed instance to be returned. Empty or blank input is different, because Gson
	 * returns null for it and the method then returns null. JSON fields with no matching DTO field
	 * are ignored.
	 */
	@Override
	public RestaurantDto getRestaurantList(String json)
			throws BusinessException {

		RestaurantDto response = new RestaurantDto();
		try {
			// The anonymous TypeToken subclass captures the target type for Gson; for this
			// non-generic class it stands for RestaurantDto itself.
			Type classType = new TypeToken<RestaurantDto>() {
			}.getType();
			response = gson.fromJson(
					json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public RestaurantDetailDto getRestaurantCategoryList(
			String json) throws BusinessException {

		// Checks the text with org.json before Gson sees it. Text that is not a JSON object, or an
		// object without Restaurant, throws and leaves this default instance. Because org.json
		// rejects empty input, this method does not return null for an empty string, unlike the
		// other Gson parse methods.
		RestaurantDetailDto response = new RestaurantDetailDto();
		try {
			final JSONObject jsonObj = new JSONObject(json);
			if (jsonObj != null) {
				// fails when the Restaurant key is missing
				jsonObj.getString("Restaurant");
				Type classType = new TypeToken<RestaurantDetailDto>() {
				}.getType();
				// Gson reparses the trimmed text in full; the JSONObject serves only for the check
				// above.
				response = gson.fromJson(
						json.trim(), classType);
				System.out.println("" + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * A body of "{}" yields an instance from ProductDto's no-argument constructor with no fields
	 * taken from the JSON, which looks much like the fallback.
	 */
	@Override
	public ProductDto getProductList(String json)
			throws BusinessException {

		ProductDto response = new ProductDto();
		try {
			Type classType = new TypeToken<ProductDto>() {
			}.getType();
			response = gson.fromJson(
					json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Fields missing from the JSON keep the values that IngredientsDto's no-argument constructor
	 * gives them; a value of the wrong JSON type makes Gson throw, and the fallback instance is
	 * returned.
	 */
	@Override
	public IngredientsDto getIngredientsList(String json)
			throws BusinessException {

		IngredientsDto response = new IngredientsDto();
		try {
			Type classType = new TypeToken<IngredientsDto>() {
			}.getType();
			response = gson.fromJson(
					json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same flow as getRestaurantList, targeting RestaurantFoodItemDto: null for blank input, the
	 * default instance for null or malformed input.
	 */
	@Override
	public RestaurantFoodItemDto getRestaurantFoodItemtList(String json)
			throws BusinessException {

		RestaurantFoodItemDto response = new RestaurantFoodItemDto();
		try {
			Type classType = new TypeToken<RestaurantFoodItemDto>() {
			}.getType();
			response = gson.fromJson(
					json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public CategoryDto getCategoryList(String json)
			throws BusinessException {

		CategoryDto response = new CategoryDto();
		try {
			Type classType = new TypeToken<CategoryDto>() {
			}.getType();
			response = gson.fromJson(json.trim(), classType);
			// String concatenation turns a null result into the text null, so this print does not
			// throw even when Gson returned null.
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns the parsed IngredientCategory, null for blank input, or the default instance when
	 * trim or Gson throws.
	 */
	@Override
	public IngredientCategory getCategoryIngList(String json)
			throws BusinessException {

		IngredientCategory response = new IngredientCategory();
		try {
			Type classType = new TypeToken<IngredientCategory>() {
			}.getType();
			response = gson.fromJson(json.trim(),
					classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Uses the same target type and steps as getProductList, so both accept the same JSON shape
	 * and return the same fallbacks.
	 */
	@Override
	public ProductDto getCategoryPersonalizedList(String json)
			throws BusinessException {

		ProductDto response = new ProductDto();
		try {
			Type classType = new TypeToken<ProductDto>() {
			}.getType();
			response = gson.fromJson(json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Builds a ProductDetailDto through the shared Gson flow; callers must be ready for null as
	 * well as for an unfilled default instance.
	 */
	@Override
	public ProductDetailDto getProductDetail(String json)
			throws BusinessException {

		ProductDetailDto response = new ProductDetailDto();
		try {
			Type classType = new TypeToken<ProductDetailDto>() {
			}.getType();
			response = gson.fromJson(json.trim(),
					classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same Gson flow, targeting ProductDetailIngredientDto, with the same null and default
	 * fallbacks.
	 */
	@Override
	public ProductDetailIngredientDto getProductDetailIngredient(String json)
			throws BusinessException {

		ProductDetailIngredientDto response = new ProductDetailIngredientDto();
		try {
			Type classType = new TypeToken<ProductDetailIngredientDto>() {
			}.getType();
			response = gson.fromJson(
					json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same Gson flow, targeting CompareProductDto; malformed input yields the empty default
	 * instance.
	 */
	@Override
	public CompareProductDto getCompareProduct(String json)
			throws BusinessException {

		CompareProductDto response = new CompareProductDto();
		try {
			Type classType = new TypeToken<CompareProductDto>() {
			}.getType();
			response = gson.fromJson(json.trim(),
					classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Parses into DailyValueDto, a different target from the DailyValueJsonDto that
	 * getResetPersonalizeDailyValue returns.
	 */
	@Override
	public DailyValueDto getPersonalizeDailyValue(String json)
			throws BusinessException {

		DailyValueDto response = new DailyValueDto();
		try {
			Type classType = new TypeToken<DailyValueDto>() {
			}.getType();
			response = gson.fromJson(json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same Gson flow, targeting ConcernDto, with the same null and default fallbacks.
	 */
	@Override
	public ConcernDto getPersonalizeConcernList(String json)
			throws BusinessException {

		ConcernDto response = new ConcernDto();
		try {
			Type classType = new TypeToken<ConcernDto>() {
			}.getType();
			response = gson.fromJson(json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same Gson flow, targeting OverviewDto; blank input gives null, malformed input the default
	 * instance.
	 */
	@Override
	public OverviewDto getOverviewList(String json) throws BusinessException {

		OverviewDto response = new OverviewDto();
		try {
			Type classType = new TypeToken<OverviewDto>() {
			}.getType();
			response = gson.fromJson(json.trim(), classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}


	/**
	 * Parses into PersonalizeIngredientDto; getPersonalizeIngredientListCust below runs the same
	 * steps into PersonaliseIngredientDtoCust.
	 */
	@Override
	public PersonalizeIngredientDto getPersonalizeIngredientList(String json)
			throws BusinessException {

		PersonalizeIngredientDto response = new PersonalizeIngredientDto();
		try {
			Type classType = new TypeToken<PersonalizeIngredientDto>() {
			}.getType();
			response = gson.fromJson(json.trim(),
					classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same Gson flow as getPersonalizeIngredientList, differing only in the target type.
	 */
	@Override
	public PersonaliseIngredientDtoCust getPersonalizeIngredientListCust(String json)
            throws BusinessException {

        PersonaliseIngredientDtoCust response = new PersonaliseIngredientDtoCust();
        try {
            Type classType = new TypeToken<PersonaliseIngredientDtoCust>() {
            }.getType();
            response = gson.fromJson(json.trim(),
					classType);
            System.out.println("" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Same Gson flow, targeting AlternateFilterDto, with the same null and default fallbacks.
     */
    @Override
	public AlternateFilterDto getAlternateFilter(String json)
			throws BusinessException {

		AlternateFilterDto response = new AlternateFilterDto();
		try {
			Type classType = new TypeToken<AlternateFilterDto>() {
			}.getType();
			response = gson.fromJson(json.trim(),
					classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Posts six form fields and returns the response body, or the empty string if building the
	 * entity or the exchange fails with an I/O error. String.valueOf turns a null udid or feedback
	 * into the text "null", while the other four values are passed as given.
	 */
	@Override
	public String postAlertFeedback(String udid, String feedback,
			String productimage, String type, String productid,
			String productflag) throws BusinessException {
		String result = "";
		HttpClient httpClient = null;
		try {
			final BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			final int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			final int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			// The client takes both 60000 ms limits from these parameters, so the call fails after
			// about a minute of waiting for a connection or for data.
			httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(
					"http://mobileapi.shopapp.example/shopapi/values/Set_alertus");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
			nameValuePairs.add(new BasicNameValuePair("udid", String
					.valueOf(udid)));
			nameValuePairs.add(new BasicNameValuePair("feedback", String
					.valueOf(feedback)));
			nameValuePairs.add(new BasicNameValuePair("productimage",
					productimage));
			nameValuePairs.add(new BasicNameValuePair("type", type));
			nameValuePairs
					.add(new BasicNameValuePair("productid", productid));
			nameValuePairs.add(new BasicNameValuePair("productflag",
					productflag));
			// UrlEncodedFormEntity encodes the pairs as name=value joined by &, in the order
			// added; its constructor declares the UnsupportedEncodingException caught below.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			System.out.println("Post Created: " + nameValuePairs);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			result = getStringFromInputStream(httpResponse.getEntity()
					.getContent());

			Log.d("result", "result: " + result);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// httpClient is still null if setup failed before the client was built, so shutdown is
			// skipped in that case.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * Same flow as postAlertFeedback, with nine fields and its own endpoint. The parameter names
	 * map to lowercase form keys, for example FrontPageImage to frontimage and ImageDateTime to
	 * imagedatetime. Only udid and ProductImage go through String.valueOf, so only they become
	 * "null" when passed as null.
	 */
	@Override
	public String postAddNewProduct(String udid, String ProductImage,
			String MobileInfo, String FrontPageImage, String IngredientImage,
			String NutritionImage, String NoOfTimes, String ImageDateTime, String upcnumber)
			throws BusinessException {
		String result = "";
		HttpClient httpClient = null;
		try {
			final BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			final int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			final int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(
					"http://mobileapi.shopapp.example/shopapi/values/Set_numberofproductimage");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
			nameValuePairs.add(new BasicNameValuePair("udid", String
					.valueOf(udid)));
			nameValuePairs.add(new BasicNameValuePair("productimage", String
					.valueOf(ProductImage)));
			nameValuePairs.add(new BasicNameValuePair("mobileinfo",
					MobileInfo));
			nameValuePairs.add(new BasicNameValuePair("frontimage",
					FrontPageImage));
			nameValuePairs.add(new BasicNameValuePair("ingredientimage",
					IngredientImage));
			nameValuePairs.add(new BasicNameValuePair("nutritionimage",
					NutritionImage));
			nameValuePairs
					.add(new BasicNameValuePair("nooftimes", NoOfTimes));
			nameValuePairs.add(new BasicNameValuePair("imagedatetime",
					ImageDateTime));
			nameValuePairs.add(new BasicNameValuePair("upcnumber",
					upcnumber));
			// The nine pairs go into the request body in the order they were added above.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			System.out.println("Post Created: " + nameValuePairs);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			result = getStringFromInputStream(httpResponse.getEntity()
					.getContent());

			Log.d("result", "result: " + result);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Skipped when the client was never built; otherwise it releases this call's
			// connections whether or not the post succeeded.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * Parses into DailyValueJsonDto rather than the DailyValueDto of getPersonalizeDailyValue,
	 * with the same null and default fallbacks as the other Gson parse methods.
	 */
	@Override
	public DailyValueJsonDto getResetPersonalizeDailyValue(String json)
			throws BusinessException {

		DailyValueJsonDto response = new DailyValueJsonDto();
		try {
			Type classType = new TypeToken<DailyValueJsonDto>() {
			}.getType();
			response = gson.fromJson(json.trim(),
					classType);
			System.out.println("" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
