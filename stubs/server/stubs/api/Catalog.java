package stubs.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The data files of stubs/data/: products, ingredients and their categories, built-in concerns,
 * overview rules and default daily values. Read once, never changed.
 */
public class Catalog {

	static final String DIR = "stubs/data/";

	/** The keys of a product row (API.md 1.2, P). */
	static final String[] ROW_KEYS = {"ProductId", "ProductName", "ProductImage", "Category", "ProductFlag", "Calories",
			"ServingSize", "ServingSizeUnit", "ServingSize1", "ServingSizeUnit1", "ServingSize2", "ServingSizeUnit2", "CreatedDate"};

	/**
	 * The nutrient amounts of Get_productdetails with the daily-value name each is measured
	 * against. Products store them as numeric text in the daily value's unit; a missing one is 0.
	 */
	static final String[][] AMOUNTS = {
			{"Calories", "Calories"}, {"TotalFats", "Total Fat"}, {"Sat", "Saturated Fat"}, {"UnSat", "Un Saturated Fat"},
			{"Mono", "Mono Saturated Fat"}, {"Poly", "Poly Saturated Fat"}, {"Trans", "Trans Fat"},
			{"Cholestrol", "Cholesterol"}, {"Sodium", "Sodium"}, {"Pattassium", "Potassium"},
			{"Carbohydrates", "Total Carbohydrate"}, {"Fiber", "Dietary Fiber"}, {"Sugar", "Sugar"}, {"Protein", "Protein"},
			{"VitaminA", "Vitamin A"}, {"VitaminB1", "Thiamin"}, {"VitaminB2", "Riboflavin"}, {"VitaminB3", "Niacin"},
			{"VitaminB6", "Vitamin B6"}, {"VitaminB12", "Vitamin B12"}, {"VitaminC", "Vitamin C"}, {"VitaminD", "Vitamin D"},
			{"VitaminE", "Vitamin E"}, {"VitaminK", "Vitamin K"}, {"Biotin", "Biotin"}, {"FolicAcid", "Folic Acid"},
			{"Niacin", "Niacin"}, {"PantothenicAcid", "Pantothenic acid"}, {"Calcium", "Calcium"}, {"Copper", "Copper"},
			{"Iodine", "Iodine"}, {"Iron", "Iron"}, {"Magnesium", "Magnesium"}, {"Maganese", "Manganese"},
			{"Molybdenum", "Molybdenum"}, {"Phosphorus", "Phosphorus"}, {"Selenium", "Selenium"}, {"Zinc", "Zinc"},
			{"Chloride", "Chloride"}, {"Chrominum", "Chromium"}};

	/** The first vitamin/mineral row of AMOUNTS; the 26 from here on make up the vitamins list. */
	static final int FIRST_VITAMIN = 14;

	private static List<JsonObject> products;
	private static List<JsonObject> ingredients;
	private static List<JsonObject> ingredientCategories;
	private static List<JsonObject> concerns;
	private static List<JsonObject> overviewRules;
	private static List<JsonObject> dailyValues;

	/** All products, regular (FP) and restaurant menu items (RF). */
	public static synchronized List<JsonObject> products() {
		if (products == null) {
			List<JsonObject> list = load("products.json", "Products");
			for (JsonObject p : list) {
				for (String[] a : AMOUNTS) {
					if (!p.has(a[0])) {
						p.addProperty(a[0], "0.00");
					}
				}
			}
			products = list;
		}
		return products;
	}

	/** The product with this id and flag (any case), or null. */
	public static JsonObject product(int id, String flag) {
		for (JsonObject p : products()) {
			if (p.get("ProductId").getAsInt() == id && p.get("ProductFlag").getAsString().equalsIgnoreCase(flag)) {
				return p;
			}
		}
		return null;
	}

	/** The product with this UPC/EAN (leading zeros ignored, so a UPC-A read as EAN-13 matches), or null. */
	public static JsonObject byUpc(String upc) {
		String code = stripZeros(upc);
		if (code.isEmpty()) {
			return null;
		}
		for (JsonObject p : products()) {
			if (code.equals(stripZeros(p.get("UPC").getAsString()))) {
				return p;
			}
		}
		return null;
	}

	private static String stripZeros(String s) {
		String t = s == null ? "" : s.trim();
		int i = 0;
		while (i < t.length() && t.charAt(i) == '0') {
			i++;
		}
		return t.substring(i);
	}

	/** Rows [flimit, llimit) of the list (zero-based; llimit absent = to the end). */
	public static JsonArray window(List<? extends JsonElement> rows, Params p) {
		int from = Math.max(0, p.getInt("flimit", 0));
		int to = Math.min(rows.size(), p.getInt("llimit", rows.size()));
		JsonArray out = new JsonArray();
		for (int i = from; i < to; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	/** The P row of a product: its list keys only. */
	public static JsonObject row(JsonObject product) {
		JsonObject row = new JsonObject();
		for (String key : ROW_KEYS) {
			row.add(key, product.get(key));
		}
		return row;
	}

	/** The URL of the picture this server draws for a name. */
	public static String image(String name) {
		return "http://api.shop.example/images/" + name + ".png";
	}

	/** A numeric text field as a double; 0 when missing or not a number. */
	public static double num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return 0;
		}
		try {
			return Double.parseDouble(e.getAsString().trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/** The daily-value name an amount key is measured against, or null. */
	static String dvName(String amountKey) {
		for (String[] a : AMOUNTS) {
			if (a[0].equals(amountKey)) {
				return a[1];
			}
		}
		return null;
	}

	static synchronized List<JsonObject> ingredients() {
		if (ingredients == null) {
			ingredients = load("ingredients.json", "Ingredients");
		}
		return ingredients;
	}

	static JsonObject ingredient(int id) {
		for (JsonObject i : ingredients()) {
			if (i.get("Id").getAsInt() == id) {
				return i;
			}
		}
		return null;
	}

	/** The ingredients of a product, in label order. */
	static List<JsonObject> ingredientsOf(JsonObject product) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (product.has("Ingredients")) {
			for (JsonElement e : product.getAsJsonArray("Ingredients")) {
				JsonObject i = ingredient(e.getAsInt());
				if (i != null) {
					list.add(i);
				}
			}
		}
		return list;
	}

	/** Whether an ingredient carries a flag (AddedSugar, Artificial, Preservative, WholeGrain). */
	static boolean hasFlag(JsonObject ingredient, String flag) {
		return contains(ingredient.getAsJsonArray("Flags"), flag);
	}

	/** Whether an ingredient triggers the built-in concern of that name. */
	static boolean hasConcern(JsonObject ingredient, String concernName) {
		return contains(ingredient.getAsJsonArray("Concerns"), concernName);
	}

	private static boolean contains(JsonArray array, String text) {
		if (array != null) {
			for (JsonElement e : array) {
				if (e.getAsString().equalsIgnoreCase(text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** How many of the product's ingredients carry the flag. */
	static int countFlag(JsonObject product, String flag) {
		int n = 0;
		for (JsonObject i : ingredientsOf(product)) {
			if (hasFlag(i, flag)) {
				n++;
			}
		}
		return n;
	}

	static synchronized List<JsonObject> ingredientCategories() {
		if (ingredientCategories == null) {
			ingredientCategories = load("ingredients.json", "IngCategory");
		}
		return ingredientCategories;
	}

	static synchronized List<JsonObject> concerns() {
		if (concerns == null) {
			concerns = load("concerns.json", "Concern");
		}
		return concerns;
	}

	static synchronized List<JsonObject> overviewRules() {
		if (overviewRules == null) {
			overviewRules = load("overview.json", "Overview");
		}
		return overviewRules;
	}

	static synchronized List<JsonObject> dailyValues() {
		if (dailyValues == null) {
			dailyValues = load("dailyvalues.json", "Dailyvalue");
		}
		return dailyValues;
	}

	private static List<JsonObject> load(String file, String key) {
		try {
			JsonObject root = JsonParser.parseString(Files.readString(Paths.get(DIR + file))).getAsJsonObject();
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : root.getAsJsonArray(key)) {
				list.add(e.getAsJsonObject());
			}
			return Collections.unmodifiableList(list);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
