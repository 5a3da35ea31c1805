package stubs.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Restaurants, their food categories (stubs/data/restaurants.json) and their menu items (the "RF"
 * products of the catalog).
 */
public class RestaurantEndpoints {

	private static List<JsonObject> restaurants;

	public static void register(ApiServer server) {
		server.on("Get_restaurantlist", RestaurantEndpoints::restaurantList);
		server.on("Get_restcategorylist", RestaurantEndpoints::categoryList);
		server.on("Get_restsubcategorylist", RestaurantEndpoints::subCategoryList);
		server.on("Get_restaurnatfooditems", RestaurantEndpoints::foodItems);
	}

	static String imageUrl(String name) {
		return "http://api.shop.example/images/" + name;
	}

	static synchronized List<JsonObject> restaurants() {
		if (restaurants == null) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : CategoryEndpoints.load("restaurants.json").getAsJsonArray("Restaurant")) {
				list.add(e.getAsJsonObject());
			}
			restaurants = list;
		}
		return restaurants;
	}

	static JsonObject restaurant(int id) {
		for (JsonObject r : restaurants()) {
			if (r.get("RestaurantId").getAsInt() == id) {
				return r;
			}
		}
		return null;
	}

	/** The R row, with the given categories as RestFoodCategory (left out when null). */
	static JsonObject row(JsonObject r, JsonArray categories) {
		JsonObject row = new JsonObject();
		row.addProperty("RestaurantId", r.get("RestaurantId").getAsInt());
		row.addProperty("RestaurantName", r.get("RestaurantName").getAsString());
		row.addProperty("RestaurantImage", imageUrl(r.get("Image").getAsString()));
		row.addProperty("RestaurantThumbnail", imageUrl(r.get("Image").getAsString()));
		row.addProperty("catcount", r.getAsJsonArray("RestFoodCategory").size());
		if (categories != null) {
			row.add("RestFoodCategory", categories);
		}
		return row;
	}

	/** RC rows for the given food categories; Count = the number of sub-categories. */
	static List<JsonObject> categoryRows(JsonArray categories) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : categories) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("CatId", c.get("CatId").getAsInt());
			row.addProperty("CatName", c.get("CatName").getAsString());
			row.addProperty("Count", c.has("SubCategory") ? c.getAsJsonArray("SubCategory").size() : 0);
			rows.add(row);
		}
		return rows;
	}

	static String squeeze(String s) {
		return s == null ? "" : s.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
	}

	/** Restaurants whose name contains restaurantname, ignoring case and whitespace, by name. */
	static String restaurantList(Params p) {
		String needle = squeeze(p.get("restaurantname"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject r : restaurants()) {
			if (squeeze(r.get("RestaurantName").getAsString()).contains(needle)) {
				found.add(r);
			}
		}
		// The same order as the client's RestaurantUsageDto.compareTo, so pages join up.
		found.sort((a, b) -> a.get("RestaurantName").getAsString().compareTo(b.get("RestaurantName").getAsString()));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject r : found) {
			rows.add(row(r, null));
		}
		JsonObject reply = new JsonObject();
		reply.add("Restaurant", Catalog.window(rows, p));
		return reply.toString();
	}

	/** One restaurant and its top food categories. */
	static String categoryList(Params p) {
		JsonObject r = restaurant(p.getInt("restaurantid", 0));
		JsonObject reply = new JsonObject();
		if (r != null) {
			reply.add("Restaurant", row(r, Catalog.window(categoryRows(r.getAsJsonArray("RestFoodCategory")), p)));
		}
		return reply.toString();
	}

	/** One restaurant with the sub-categories of categoryid as its RestFoodCategory. */
	static String subCategoryList(Params p) {
		JsonObject r = restaurant(p.getInt("restaurantid", 0));
		JsonObject reply = new JsonObject();
		if (r != null) {
			JsonObject category = category(r, p.getInt("categoryid", 0));
			JsonArray subs = category != null && category.has("SubCategory") ? category.getAsJsonArray("SubCategory") : new JsonArray();
			reply.add("Restaurant", row(r, Catalog.window(categoryRows(subs), p)));
		}
		return reply.toString();
	}

	/** The food category with that id, at any depth, or null. */
	static JsonObject category(JsonObject r, int catId) {
		List<JsonObject> pending = new ArrayList<JsonObject>();
		for (JsonElement e : r.getAsJsonArray("RestFoodCategory")) {
			pending.add(e.getAsJsonObject());
		}
		while (!pending.isEmpty()) {
			JsonObject c = pending.remove(0);
			if (c.get("CatId").getAsInt() == catId) {
				return c;
			}
			if (c.has("SubCategory")) {
				for (JsonElement e : c.getAsJsonArray("SubCategory")) {
					pending.add(e.getAsJsonObject());
				}
			}
		}
		return null;
	}

	/** The ids of the category and all its sub-categories. */
	static List<Integer> tree(JsonObject category) {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(category.get("CatId").getAsInt());
		if (category.has("SubCategory")) {
			for (JsonElement e : category.getAsJsonArray("SubCategory")) {
				ids.addAll(tree(e.getAsJsonObject()));
			}
		}
		return ids;
	}

	/** The menu items of the restaurant, of categoryid and its sub-categories unless it is 0. */
	static String foodItems(Params p) {
		int restaurantId = p.getInt("restaurantid", 0);
		int catId = p.getInt("categoryid", 0);
		JsonObject r = restaurant(restaurantId);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (r != null) {
			List<Integer> catIds = null;
			if (catId != 0) {
				JsonObject category = category(r, catId);
				catIds = category == null ? new ArrayList<Integer>() : tree(category);
			}
			for (JsonObject product : Catalog.products()) {
				if (!"RF".equals(product.get("ProductFlag").getAsString())
						|| !product.has("RestaurantId") || product.get("RestaurantId").getAsInt() != restaurantId
						|| (catIds != null && !catIds.contains(product.get("RestCatId").getAsInt()))) {
					continue;
				}
				JsonObject row = new JsonObject();
				row.addProperty("Id", product.get("ProductId").getAsInt());
				row.addProperty("ItemName", product.get("ProductName").getAsString());
				row.addProperty("FoodCategory", product.get("Category").getAsString());
				row.addProperty("Restuarant", r.get("RestaurantName").getAsString());
				row.addProperty("RestuarantImage", product.get("ProductImage").getAsString());
				row.addProperty("CreatedOn", product.get("CreatedDate").getAsString());
				row.addProperty("UpdatedOn", product.has("UpdatedDate") ? product.get("UpdatedDate").getAsString() : product.get("CreatedDate").getAsString());
				row.addProperty("Status", "Active");
				row.addProperty("Calories", product.get("Calories").getAsString());
				row.addProperty("ServingSize", product.get("ServingSize").getAsString());
				row.addProperty("ServingSizeUnit", product.get("ServingSizeUnit").getAsString());
				row.addProperty("ProductFlag", "RF");
				rows.add(row);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("Restaurant", Catalog.window(rows, p));
		return reply.toString();
	}
}
