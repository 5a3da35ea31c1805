package stubs.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The product category tree (stubs/data/categories.json) and the products of one category.
 */
public class CategoryEndpoints {

	private static List<JsonObject> categories;

	public static void register(ApiServer server) {
		server.on("Get_categorylistproduct", CategoryEndpoints::categoryList);
		server.on("Get_personalisedproductlist", CategoryEndpoints::personalisedList);
	}

	static synchronized List<JsonObject> categories() {
		if (categories == null) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : load("categories.json").getAsJsonArray("Category")) {
				list.add(e.getAsJsonObject());
			}
			categories = list;
		}
		return categories;
	}

	static JsonObject load(String file) {
		try {
			return JsonParser.parseString(Files.readString(Paths.get("stubs/data", file))).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static List<JsonObject> children(int parentId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : categories()) {
			if (c.get("ParentId").getAsInt() == parentId) {
				list.add(c);
			}
		}
		return list;
	}

	/** The children of categoryid (the top level when empty) whose name contains categoryname. */
	static String categoryList(Params p) {
		String name = p.get("categoryname");
		String needle = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject c : children(p.getInt("categoryid", 0))) {
			String catName = c.get("CategoryName").getAsString();
			if (!catName.toLowerCase(Locale.ROOT).contains(needle)) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("CategoryId", c.get("CategoryId").getAsInt());
			row.addProperty("CategoryName", catName);
			row.addProperty("CategoryImages", RestaurantEndpoints.imageUrl(c.get("Image").getAsString()));
			row.addProperty("ContainSubCategory", children(c.get("CategoryId").getAsInt()).isEmpty() ? "" : "SubCategory");
			rows.add(row);
		}
		JsonObject reply = new JsonObject();
		reply.add("Category", Catalog.window(rows, p));
		return reply.toString();
	}

	/** Products of the category named productcat (and of its sub-categories), by tab. */
	static String personalisedList(Params p) {
		List<String> names = new ArrayList<String>();
		String cat = p.get("productcat");
		for (JsonObject c : categories()) {
			if (c.get("CategoryName").getAsString().equalsIgnoreCase(cat == null ? "" : cat.trim())) {
				addTree(c, names);
			}
		}
		boolean all = "true".equalsIgnoreCase(p.get("all"));
		boolean recommend = "true".equalsIgnoreCase(p.get("recommend"));
		boolean personalised = "true".equalsIgnoreCase(p.get("personalised"));
		String udid = p.udid();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject product : Catalog.products()) {
			if (!"FP".equals(product.get("ProductFlag").getAsString())
					|| !names.contains(product.get("Category").getAsString().toLowerCase(Locale.ROOT))) {
				continue;
			}
			boolean keep;
			if (all) {
				keep = true;
			} else if (recommend) {
				keep = product.has("Recommended") && product.get("Recommended").getAsBoolean();
			} else if (personalised) {
				keep = ProductEndpoints.fitsUser(udid, product);
			} else {
				keep = false;
			}
			if (keep) {
				rows.add(Catalog.row(product));
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("Product", Catalog.window(rows, p));
		return reply.toString();
	}

	private static void addTree(JsonObject category, List<String> names) {
		names.add(category.get("CategoryName").getAsString().toLowerCase(Locale.ROOT));
		for (JsonObject child : children(category.get("CategoryId").getAsInt())) {
			addTree(child, names);
		}
	}
}
