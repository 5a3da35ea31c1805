package stubs.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Search, product detail, ingredients, votes, alternatives and compare, computed from the catalog
 * and the asking device's state.
 */
public class ProductEndpoints {

	/** Parent of each sub-category, so that a search by "Beverages" also finds juices. */
	private static final Map<String, String> PARENTS = Map.of("juices", "beverages", "soft drinks", "beverages",
			"chips", "snacks", "cookies", "snacks");

	/** Limiting nutrients: a product fits a device when a serving gives at most 20% of each. */
	private static final String[] LIMITED = {"Calories", "TotalFats", "Sat", "Sodium", "Sugar", "Cholestrol"};

	/** The alternative-filter flags: query name and reply key, in query order. */
	static final String[][] ALTERNATIVE_FLAGS = {{"loweramocuntof", "lower_amount_of"}, {"calories", "calories"},
			{"totalfat", "total_fat"}, {"saturatedfat", "saturated_fat"}, {"cholestrol", "cholestrol"},
			{"carbohydrates", "carbohydrates"}, {"sugar", "sugar"}, {"sodium", "sodium"},
			{"greateramountof", "greater_amount_of"}, {"fiber", "fiber"}, {"protein", "protein"},
			{"wholegrain", "whole_grain"}, {"doesnotcontainany", "does_not_contain_any"},
			{"preservatives", "preservatives"}, {"artificialingredients", "artificial_ingredients"},
			{"transfat", "trans_fat"}, {"addedsugars", "added_sugars"}};

	/** Votes per product ("FLAG:id"): udid to like (true) or dislike (false). */
	private static final Map<String, Map<String, Boolean>> votes = new HashMap<String, Map<String, Boolean>>();

	public static void register(ApiServer server) {
		server.on("Get_ProductList", ProductEndpoints::productList);
		server.on("Get_ingredientlist", ProductEndpoints::ingredientList);
		server.on("Get_ingcatlist", ProductEndpoints::ingredientCategories);
		server.on("Get_ingredientdetails", ProductEndpoints::ingredientDetails);
		server.on("Get_productdetails", ProductEndpoints::productDetails);
		server.on("Get_prodingredientlist", ProductEndpoints::productIngredients);
		server.on("Get_productlikedislike", ProductEndpoints::likeDislike);
		server.on("Get_Alternativeproductlist", ProductEndpoints::alternatives);
		server.on("Get_SET_ISA_alternative_settings", ProductEndpoints::alternativeSettings);
		server.on("Getcompareproducts", ProductEndpoints::compare);
	}

	/** Whether a product suits the device: it triggers none of its active concerns and no limiting nutrient exceeds 20% of its daily value. */
	public static boolean fitsUser(String udid, JsonObject product) {
		DeviceState s = DeviceState.of(udid);
		if (!s.concernNames(product).isEmpty()) {
			return false;
		}
		for (String key : LIMITED) {
			if (s.percent(product, key) > 20) {
				return false;
			}
		}
		return true;
	}

	/** A product by id + flag, or by UPC when the flag is UPC (the id is then the code). */
	static JsonObject resolve(String productId, String flag) {
		String id = productId == null ? "" : productId.trim();
		String f = flag == null ? "" : flag.trim();
		if (f.equalsIgnoreCase("UPC")) {
			return Catalog.byUpc(id);
		}
		try {
			return Catalog.product(Integer.parseInt(id), f);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String lower(String s) {
		return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
	}

	// ---------------------------------------------------------------- search

	/** Regular products whose name contains productname, of category productcat, with the UPC upcnumber; A-Z. */
	static String productList(Params p) {
		String name = lower(p.get("productname"));
		String category = lower(p.get("productcat"));
		String upc = p.text("upcnumber");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject product : Catalog.products()) {
			if (!"FP".equals(product.get("ProductFlag").getAsString())
					|| !lower(product.get("ProductName").getAsString()).contains(name)) {
				continue;
			}
			String cat = lower(product.get("Category").getAsString());
			if (!category.isEmpty() && !category.equals(cat) && !category.equals(PARENTS.get(cat))) {
				continue;
			}
			if (!upc.isEmpty() && product != Catalog.byUpc(upc)) {
				continue;
			}
			rows.add(product);
		}
		rows.sort(Comparator.comparing((JsonObject o) -> o.get("ProductName").getAsString(), String.CASE_INSENSITIVE_ORDER));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject product : rows) {
			out.add(Catalog.row(product));
		}
		JsonObject reply = new JsonObject();
		reply.add("Products", Catalog.window(out, p));
		return reply.toString();
	}

	/** Ingredients whose name contains ingredientname, of category categoryname; A-Z, per device. */
	static String ingredientList(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		String name = lower(p.get("ingredientname"));
		String category = lower(p.get("categoryname"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject i : Catalog.ingredients()) {
			if (lower(i.get("Name").getAsString()).contains(name)
					&& (category.isEmpty() || category.equals(lower(i.get("IngCat").getAsString())))) {
				rows.add(i);
			}
		}
		rows.sort(Comparator.comparing((JsonObject o) -> o.get("Name").getAsString(), String.CASE_INSENSITIVE_ORDER));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject i : rows) {
			out.add(s.ingredientJson(i));
		}
		JsonObject reply = new JsonObject();
		reply.add("Ingredients", Catalog.window(out, p));
		return reply.toString();
	}

	static String ingredientCategories(Params p) {
		JsonObject reply = new JsonObject();
		reply.add("IngCategory", Catalog.window(Catalog.ingredientCategories(), p));
		return reply.toString();
	}

	static String ingredientDetails(Params p) {
		JsonObject i = Catalog.ingredient(p.getInt("ingredientid", -1));
		if (i == null) {
			return "";
		}
		JsonObject reply = new JsonObject();
		reply.add("IngredientDetails", DeviceState.of(p.udid()).ingredientJson(i));
		return reply.toString();
	}

	// ---------------------------------------------------------------- product detail

	static String productDetails(Params p) {
		JsonObject product = resolve(p.get("productid"), p.get("productflag"));
		if (product == null) {
			return "";
		}
		String udid = p.udid();
		DeviceState s = DeviceState.of(udid);
		JsonObject d = Catalog.row(product);
		d.add("ServingPerContainer", product.get("ServingPerContainer"));
		int vitamins = 0;
		for (int k = 0; k < Catalog.AMOUNTS.length; k++) {
			String key = Catalog.AMOUNTS[k][0];
			d.add(key, product.get(key));
			d.addProperty("Per" + key, s.percent(product, key));
			d.addProperty("DV" + key, s.dailyValue(Catalog.AMOUNTS[k][1]));
			if (k >= Catalog.FIRST_VITAMIN && Catalog.num(product, key) > 0) {
				vitamins++;
			}
		}
		d.addProperty("CountOfVitamin", vitamins);
		d.addProperty("CountIngredients", Catalog.ingredientsOf(product).size());
		d.addProperty("UserConcerns", String.join(",", s.concernNames(product)));
		JsonObject good = new JsonObject();
		JsonObject bad = new JsonObject();
		s.evaluate(product, good, bad);
		d.add("GoodInformation", good);
		d.add("BadInformation", bad);
		// minutes of brisk walking (3.5 MET) that burn a serving's calories
		double calories = Catalog.num(product, "Calories");
		double perMinute = 3.5 * 3.5 * s.weightKg() / 200;
		d.addProperty("TotalCaloriesBurnTime", calories > 0 ? DeviceState.round(calories / perMinute, 1) : 0);
		double sugar = Catalog.num(product, "Sugar");
		d.addProperty("TeaSpoonSugar", sugar > 0 ? DeviceState.round(sugar / 4.2, 1) : 0);
		Map<String, Boolean> v = votesOf(product);
		Boolean mine = v.get(udid == null ? "null" : udid);
		d.addProperty("AlreadyLikeDislike", mine == null ? -1 : mine ? 1 : 0);
		d.addProperty("like", likePercent(v, true));
		d.addProperty("dislike", likePercent(v, false));
		JsonObject reply = new JsonObject();
		reply.add("ProductDetails", d);
		return reply.toString();
	}

	/** One row per (ingredient, active concern it triggers); one row with concernname "" when none. */
	static String productIngredients(Params p) {
		JsonObject product = resolve(p.get("productid"), p.get("productflag"));
		DeviceState s = DeviceState.of(p.udid());
		JsonArray rows = new JsonArray();
		if (product != null) {
			List<JsonObject> ingredients = Catalog.ingredientsOf(product);
			int avoid = 0, moderate = 0, safe = 0, special = 0;
			for (JsonObject i : ingredients) {
				int advisory = s.advisory(i);
				if (advisory == 1) {
					safe++;
				} else if (advisory == 2) {
					avoid++;
				} else if (advisory == 3) {
					moderate++;
				}
				if (!s.concernsOf(i).isEmpty()) {
					special++;
				}
			}
			for (JsonObject i : ingredients) {
				List<DeviceState.Concern> concerns = s.concernsOf(i);
				int n = Math.max(1, concerns.size());
				for (int k = 0; k < n; k++) {
					JsonObject row = new JsonObject();
					row.addProperty("ingid", i.get("Id").getAsInt());
					row.addProperty("ingredientname", i.get("Name").getAsString());
					row.addProperty("ing_function", i.get("ing_function").getAsString());
					row.addProperty("advisory", s.advisory(i));
					row.addProperty("concernname", concerns.isEmpty() ? "" : concerns.get(k).name);
					row.addProperty("ConcernType", concerns.isEmpty() ? "" : concerns.get(k).type);
					row.addProperty("Avoid", avoid);
					row.addProperty("Moderation", moderate);
					row.addProperty("Safes", safe);
					row.addProperty("Special", special);
					row.addProperty("Allcount", ingredients.size());
					rows.add(row);
				}
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("Ingredients", rows);
		return reply.toString();
	}

	// ---------------------------------------------------------------- votes

	private static Map<String, Boolean> votesOf(JsonObject product) {
		String key = product.get("ProductFlag").getAsString() + ":" + product.get("ProductId").getAsInt();
		Map<String, Boolean> v = votes.get(key);
		if (v == null) {
			v = new LinkedHashMap<String, Boolean>();
			votes.put(key, v);
		}
		return v;
	}

	private static double likePercent(Map<String, Boolean> v, boolean like) {
		if (v.isEmpty()) {
			return 0;
		}
		int n = 0;
		for (boolean b : v.values()) {
			if (b == like) {
				n++;
			}
		}
		return DeviceState.round(100.0 * n / v.size(), 1);
	}

	/** Records (or replaces) the device's vote and returns the new percentages. */
	static String likeDislike(Params p) {
		JsonObject product = resolve(p.get("productid"), p.get("productflag"));
		if (product == null) {
			return "";
		}
		Map<String, Boolean> v = votesOf(product);
		v.put(p.udid() == null ? "null" : p.udid(), p.getBool("like"));
		JsonObject like = new JsonObject();
		like.addProperty("Like", likePercent(v, true));
		like.addProperty("DisLike", likePercent(v, false));
		JsonObject reply = new JsonObject();
		reply.add("Like", like);
		return reply.toString();
	}

	// ---------------------------------------------------------------- alternatives

	/**
	 * Settings by getprevious: 1 returns the stored ones, 2 stores all false, anything else
	 * stores the flags sent.
	 */
	static String alternativeSettings(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		String mode = p.text("getprevious");
		if (!mode.equals("1")) {
			for (String[] f : ALTERNATIVE_FLAGS) {
				s.alternativeSettings.put(f[1], !mode.equals("2") && p.getBool(f[0]));
			}
		}
		JsonObject settings = new JsonObject();
		for (String[] f : ALTERNATIVE_FLAGS) {
			Boolean b = s.alternativeSettings.get(f[1]);
			settings.addProperty(f[1], b != null && b);
		}
		JsonObject reply = new JsonObject();
		reply.add("Product", settings);
		return reply.toString();
	}

	/** Alternative key to the product amount it compares: lower ones first, then greater ones. */
	private static final String[][] LOWER = {{"calories", "Calories"}, {"total_fat", "TotalFats"}, {"saturated_fat", "Sat"},
			{"cholestrol", "Cholestrol"}, {"carbohydrates", "Carbohydrates"}, {"sugar", "Sugar"}, {"sodium", "Sodium"}};
	private static final String[][] GREATER = {{"fiber", "Fiber"}, {"protein", "Protein"}};
	private static final String[][] FREE_OF = {{"preservatives", "Preservative"}, {"artificial_ingredients", "Artificial"},
			{"added_sugars", "AddedSugar"}};

	/**
	 * Products of category productcat other than the current one that pass the device's settings;
	 * most recently updated first. The comparisons need the current product; without it (an
	 * unknown id) only the "does not contain" settings apply.
	 */
	static String alternatives(Params p) {
		String category = lower(p.get("productcat"));
		if (category.isEmpty()) {
			return "{\"Products\":\"category name is empty.\"}";
		}
		DeviceState s = DeviceState.of(p.udid());
		JsonObject current = resolve(p.get("productid"), p.get("productflag"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject product : Catalog.products()) {
			if (product == current || !category.equals(lower(product.get("Category").getAsString()))
					|| !passes(s, current, product)) {
				continue;
			}
			rows.add(product);
		}
		rows.sort(Comparator.comparing((JsonObject o) -> o.get("UpdatedDate").getAsString()).reversed());
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject product : rows) {
			out.add(Catalog.row(product));
		}
		JsonObject reply = new JsonObject();
		reply.add("Products", Catalog.window(out, p));
		return reply.toString();
	}

	private static boolean passes(DeviceState s, JsonObject current, JsonObject product) {
		Map<String, Boolean> set = s.alternativeSettings;
		// each group's items apply only while the group's switch is on
		boolean lower = on(set, "lower_amount_of"), greater = on(set, "greater_amount_of"),
				freeOf = on(set, "does_not_contain_any");
		if (current != null) {
			for (String[] f : LOWER) {
				if (lower && on(set, f[0]) && !(Catalog.num(product, f[1]) < Catalog.num(current, f[1]))) {
					return false;
				}
			}
			for (String[] f : GREATER) {
				if (greater && on(set, f[0]) && !(Catalog.num(product, f[1]) > Catalog.num(current, f[1]))) {
					return false;
				}
			}
			if (greater && on(set, "whole_grain") && !(Catalog.countFlag(product, "WholeGrain") > Catalog.countFlag(current, "WholeGrain"))) {
				return false;
			}
		}
		for (String[] f : FREE_OF) {
			if (freeOf && on(set, f[0]) && Catalog.countFlag(product, f[1]) > 0) {
				return false;
			}
		}
		return !(freeOf && on(set, "trans_fat") && Catalog.num(product, "Trans") > 0);
	}

	private static boolean on(Map<String, Boolean> settings, String key) {
		Boolean b = settings.get(key);
		return b != null && b;
	}

	// ---------------------------------------------------------------- compare

	/** Grams or millilitres per unit, by unit name; the two families are not comparable. */
	private static final Map<String, double[]> UNITS = Map.of("g", new double[] {1, 0}, "mg", new double[] {0.001, 0},
			"kg", new double[] {1000, 0}, "oz", new double[] {28.3495, 0}, "ml", new double[] {1, 1},
			"l", new double[] {1000, 1}, "fl oz", new double[] {29.5735, 1});

	/**
	 * Both products in one element: the first from productid/productflag/upcnumber, the second
	 * from the same names ending in 1 (a UPC wins over the id). Nutrients per serving. Match is
	 * "match" when both serving sizes are the same amount in comparable units; Matchunit is then
	 * the first product's unit.
	 */
	static String compare(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		JsonObject first = slot(p.text("productid"), p.text("productflag"), p.text("upcnumber"));
		JsonObject second = slot(p.text("productid1"), p.text("productflag1"), p.text("upcnumber1"));
		JsonObject o = new JsonObject();
		o.addProperty("ProductFound", first != null || second != null);
		fill(o, s, first, new String[] {"ProductName", "ProductId", "ProductFlag", "Image", "Serving", "ServingSize", "Unit",
				"Calories", "TotalFat", "Carbs", "Sodium", "Sugars", "Cholesterol", "Protein", "Fiber", "Concern"});
		fill(o, s, second, new String[] {"ProductName_2", "Productid_2", "Productflag_2", "Image_2", "Serving_2", "Servingsize_0",
				"Unit_0", "Calories_2", "Totalfat_2", "Carbs_2", "Sodium_2", "Sugars_2", "Cholesterol_2", "Protein_2", "Fiber_2",
				"Concern_2"});
		boolean match = false;
		String unit = "";
		if (first != null && second != null) {
			double[] a = UNITS.get(lower(first.get("ServingSizeUnit").getAsString()));
			double[] b = UNITS.get(lower(second.get("ServingSizeUnit").getAsString()));
			if (a != null && b != null && a[1] == b[1]) {
				double x = Catalog.num(first, "ServingSize") * a[0];
				double y = Catalog.num(second, "ServingSize") * b[0];
				match = x > 0 && Math.abs(x - y) <= 0.01 * Math.max(x, y);
				unit = match ? first.get("ServingSizeUnit").getAsString() : "";
			}
		}
		o.addProperty("Match", match ? "match" : "unmatch");
		o.addProperty("Matchunit", unit);
		JsonArray list = new JsonArray();
		list.add(o);
		JsonObject reply = new JsonObject();
		reply.add("Product", list);
		return reply.toString();
	}

	private static JsonObject slot(String id, String flag, String upc) {
		if (!upc.isEmpty()) {
			return Catalog.byUpc(upc);
		}
		if (flag.isEmpty() || id.isEmpty()) {
			return null;
		}
		return resolve(id, flag);
	}

	private static void fill(JsonObject o, DeviceState s, JsonObject product, String[] keys) {
		boolean found = product != null;
		o.addProperty(keys[0], found ? product.get("ProductName").getAsString() : "");
		o.addProperty(keys[1], found ? product.get("ProductId").getAsInt() : 0);
		o.addProperty(keys[2], found ? product.get("ProductFlag").getAsString() : "");
		o.addProperty(keys[3], found ? product.get("ProductImage").getAsString() : "");
		o.addProperty(keys[4], found ? Catalog.num(product, "ServingPerContainer") : 0);
		o.addProperty(keys[5], found ? Catalog.num(product, "ServingSize") : 0);
		o.addProperty(keys[6], found ? product.get("ServingSizeUnit").getAsString() : "");
		String[] amounts = {"Calories", "TotalFats", "Carbohydrates", "Sodium", "Sugar", "Cholestrol", "Protein", "Fiber"};
		for (int k = 0; k < amounts.length; k++) {
			o.addProperty(keys[7 + k], found ? Catalog.num(product, amounts[k]) : 0);
		}
		o.addProperty(keys[15], found ? String.join(",", s.concernNames(product)) : "");
	}
}
