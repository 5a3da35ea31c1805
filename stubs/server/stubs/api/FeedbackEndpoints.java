package stubs.api;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonObject;

/**
 * Device ids, problem reports (Set_alertus) and add-product photos, kept in memory.
 */
public class FeedbackEndpoints {

	private static final Set<String> udids = new HashSet<String>();
	private static final List<Map<String, String>> alerts = new ArrayList<Map<String, String>>();
	private static final List<Map<String, String>> photos = new ArrayList<Map<String, String>>();

	public static void register(ApiServer server) {
		server.on("Get_udid", FeedbackEndpoints::udid);
		server.on("Set_alertus", FeedbackEndpoints::alert);
		server.on("Get_numberofproductimage", FeedbackEndpoints::numberOfImages);
		server.on("Set_numberofproductimage", FeedbackEndpoints::photo);
	}

	/** The device ids issued so far. */
	public static synchronized Set<String> udids() {
		return new HashSet<String>(udids);
	}

	/** The stored reports, oldest first: the form fields but the image, plus imagelength. */
	public static synchronized List<Map<String, String>> alerts() {
		return copy(alerts);
	}

	/** The stored photos, oldest first: the form fields but the image, plus kind and imagelength. */
	public static synchronized List<Map<String, String>> photos() {
		return copy(photos);
	}

	private static List<Map<String, String>> copy(List<Map<String, String>> list) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : list) {
			out.add(new LinkedHashMap<String, String>(m));
		}
		return out;
	}

	static synchronized String udid(Params p) {
		String id;
		do {
			id = UUID.randomUUID().toString();
		} while (!udids.add(id));
		JsonObject reply = new JsonObject();
		reply.addProperty("UDID", id);
		return reply.toString();
	}

	static synchronized String alert(Params p) {
		Map<String, String> m = fields(p, "udid", "feedback", "type", "productid", "productflag");
		m.put("imagelength", String.valueOf(imageLength(p.get("productimage"))));
		alerts.add(m);
		return "{\"Alertus\":{\"number\":1}}";
	}

	static synchronized String numberOfImages(Params p) {
		JsonObject number = new JsonObject();
		number.addProperty("number", batches(p.udid()));
		JsonObject reply = new JsonObject();
		reply.add("Product", number);
		return reply.toString();
	}

	static synchronized String photo(Params p) {
		Map<String, String> m = fields(p, "udid", "mobileinfo", "frontimage", "ingredientimage", "nutritionimage",
				"nooftimes", "imagedatetime", "upcnumber");
		String kind = "";
		if ("YES".equalsIgnoreCase(m.get("frontimage"))) {
			kind = "front";
		} else if ("YES".equalsIgnoreCase(m.get("ingredientimage"))) {
			kind = "ingredient";
		} else if ("YES".equalsIgnoreCase(m.get("nutritionimage"))) {
			kind = "nutrition";
		}
		m.put("kind", kind);
		m.put("imagelength", String.valueOf(imageLength(p.get("productimage"))));
		photos.add(m);
		int inBatch = 0;
		for (Map<String, String> other : photos) {
			if (other.get("udid").equals(m.get("udid")) && other.get("nooftimes").equals(m.get("nooftimes"))) {
				inBatch++;
			}
		}
		JsonObject saved = new JsonObject();
		saved.addProperty("photos", inBatch);
		JsonObject reply = new JsonObject();
		reply.add("Saved", saved);
		return reply.toString();
	}

	/** The number of distinct nooftimes values received for the udid. */
	private static int batches(String udid) {
		Set<String> seen = new HashSet<String>();
		for (Map<String, String> m : photos) {
			if (m.get("udid").equals(udid == null ? "" : udid)) {
				seen.add(m.get("nooftimes"));
			}
		}
		return seen.size();
	}

	private static Map<String, String> fields(Params p, String... names) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String name : names) {
			String value = p.get(name);
			m.put(name, value == null ? "" : value);
		}
		return m;
	}

	/** Bytes of the Base64 image; 0 when absent or not Base64. */
	private static int imageLength(String base64) {
		if (base64 == null || base64.isEmpty()) {
			return 0;
		}
		try {
			return Base64.getMimeDecoder().decode(base64).length;
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}
