package stubs.api;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The Personalize tab: daily values and profile, concerns (built-in and custom) and overview
 * rules, each kept per device (DeviceState).
 */
public class PersonalizeEndpoints {

	/** Set_personalizedailyvalues parameter to daily-value name; fluoride has no entry to go to. */
	private static final String[][] DAILY_VALUE_PARAMS = {{"calories", "Calories"}, {"total_fat", "Total Fat"},
			{"saturated_fat", "Saturated Fat"}, {"trans_fat", "Trans Fat"}, {"cholesterol", "Cholesterol"},
			{"sodium", "Sodium"}, {"potassium", "Potassium"}, {"total_carbohydrate", "Total Carbohydrate"},
			{"sugar", "Sugar"}, {"dietary_fiber", "Dietary Fiber"}, {"protein", "Protein"}, {"vitamina", "Vitamin A"},
			{"vitaminc", "Vitamin C"}, {"calcium", "Calcium"}, {"iron", "Iron"}, {"vitamind", "Vitamin D"},
			{"vitamine", "Vitamin E"}, {"vitamink", "Vitamin K"}, {"thiamin", "Thiamin"}, {"riboflavin", "Riboflavin"},
			{"niacin", "Niacin"}, {"vitaminb6", "Vitamin B6"}, {"vitaminb12", "Vitamin B12"}, {"biotin", "Biotin"},
			{"pantothenic_acid", "Pantothenic acid"}, {"phosphorus", "Phosphorus"}, {"iodine", "Iodine"},
			{"magnesium", "Magnesium"}, {"zinc", "Zinc"}, {"selenium", "Selenium"}, {"copper", "Copper"},
			{"manganese", "Manganese"}, {"chromium", "Chromium"}, {"molybdenum", "Molybdenum"}, {"chloride", "Chloride"},
			{"folic_acid", "Folic Acid"}, {"mono_saturated_fat", "Mono Saturated Fat"},
			{"poly_saturated_fat", "Poly Saturated Fat"}, {"un_saturated_fat", "Un Saturated Fat"}};

	public static void register(ApiServer server) {
		server.on("Get_dialyvaluesinfo", PersonalizeEndpoints::dailyValues);
		server.on("Set_personalizedailyvalues", PersonalizeEndpoints::setDailyValues);
		server.on("Get_resetdailvalues", PersonalizeEndpoints::resetDailyValues);
		server.on("Get_resetdailvaluesbynutritions", PersonalizeEndpoints::resetDailyValue);
		server.on("Get_concerninfo", PersonalizeEndpoints::concerns);
		server.on("Set_concerns", PersonalizeEndpoints::setConcern);
		server.on("Set_customconcerndelete", PersonalizeEndpoints::deleteCustomConcern);
		server.on("Get_custconcerningredientlist", PersonalizeEndpoints::customConcernIngredients);
		server.on("Set_customconcern", PersonalizeEndpoints::createCustomConcern);
		server.on("Set_updatecustomconcern", PersonalizeEndpoints::updateCustomConcern);
		server.on("Get_overviewinfo", PersonalizeEndpoints::overview);
		server.on("Set_overviewonoff", PersonalizeEndpoints::overviewOnOff);
		server.on("Set_overview", PersonalizeEndpoints::setOverview);
		server.on("Get_resetoverviewinfo", PersonalizeEndpoints::resetOverview);
	}

	// ---------------------------------------------------------------- daily values

	private static String dailyValueReply(DeviceState s) {
		JsonObject reply = new JsonObject();
		reply.add("Dailyvalue", s.dailyValueList());
		return reply.toString();
	}

	/** The device's values; with a profile (gender, age, height cm, weight lbs, activity_level) computes them first. */
	static String dailyValues(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		if (p.get("gender") != null) {
			int age = p.getInt("age", -1);
			double height = p.getDouble("height", -1);
			double weight = p.getDouble("weight", -1);
			String activity = p.text("activity_level");
			if (p.text("gender").isEmpty() || age <= 0 || height <= 0 || weight <= 0 || activity.isEmpty()) {
				return "";
			}
			s.setProfile(p.text("gender"), age, height, weight, activity);
		}
		return dailyValueReply(s);
	}

	static String setDailyValues(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		for (String[] d : DAILY_VALUE_PARAMS) {
			double v = p.getDouble(d[0], Double.NaN);
			if (!Double.isNaN(v) && v >= 0) {
				s.setDailyValue(d[1], v);
			}
		}
		return dailyValueReply(s);
	}

	static String resetDailyValues(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		s.resetDailyValues(null);
		return dailyValueReply(s);
	}

	static String resetDailyValue(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		String name = p.text("nutritionname");
		if (!name.isEmpty()) {
			s.resetDailyValues(name);
		}
		return dailyValueReply(s);
	}

	// ---------------------------------------------------------------- concerns

	static String concerns(Params p) {
		JsonArray list = new JsonArray();
		for (DeviceState.Concern c : DeviceState.of(p.udid()).concerns()) {
			list.add(c.json());
		}
		JsonObject reply = new JsonObject();
		reply.add("Concern", list);
		return reply.toString();
	}

	private static String concernReply(DeviceState.Concern c) {
		JsonObject reply = new JsonObject();
		reply.add("Concerns", c.json());
		return reply.toString();
	}

	/** Turns the concern with Id id (else with concernid) on or off. */
	static String setConcern(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		DeviceState.Concern c = s.concern(p.getInt("id", -1));
		if (c == null) {
			c = s.concern(p.getInt("concernid", -1));
		}
		if (c == null) {
			return "";
		}
		s.setActive(c, p.getBool("isactive"));
		return concernReply(s.concern(c.id));
	}

	/** Deletes the custom concern with Id id (else with CustConcId concernid). */
	static String deleteCustomConcern(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		DeviceState.Concern c = s.concern(p.getInt("id", -1));
		if (c == null || c.ingredientIds == null) {
			c = s.custom(p.getInt("concernid", -1));
		}
		if (c == null || !s.removeCustom(c)) {
			return "";
		}
		return concernReply(c);
	}

	/** The ingredients of custom concern customconcernid (CustConcId), each with IngId; none for 0 or unknown. */
	static String customConcernIngredients(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		DeviceState.Concern c = s.custom(p.getInt("customconcernid", 0));
		JsonArray list = new JsonArray();
		if (c != null) {
			for (int id : c.ingredientIds) {
				JsonObject i = Catalog.ingredient(id);
				if (i != null) {
					JsonObject row = s.ingredientJson(i);
					row.addProperty("IngId", id);
					list.add(row);
				}
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("Ingredients", list);
		return reply.toString();
	}

	/** The known ingredient ids of a CSV, in order, without repeats. */
	private static List<Integer> ingredientIds(String csv) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String part : (csv == null ? "" : csv).split(",")) {
			try {
				int id = Integer.parseInt(part.trim());
				if (Catalog.ingredient(id) != null && !ids.contains(id)) {
					ids.add(id);
				}
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		return ids;
	}

	static String createCustomConcern(Params p) {
		String name = p.text("concernname");
		if (name.isEmpty()) {
			return "";
		}
		DeviceState s = DeviceState.of(p.udid());
		return concernReply(s.addCustom(name, ingredientIds(p.get("ingredientids"))));
	}

	static String updateCustomConcern(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		DeviceState.Concern c = s.custom(p.getInt("customconcernid", -1));
		if (c == null) {
			return "";
		}
		if (!p.text("concernname").isEmpty()) {
			c.name = p.text("concernname");
		}
		c.ingredientIds = ingredientIds(p.get("ingredientids"));
		if (p.get("isactive") != null) {
			c.active = p.getBool("isactive");
		}
		return concernReply(c);
	}

	// ---------------------------------------------------------------- overview rules

	private static String overviewReply(DeviceState s) {
		JsonObject reply = new JsonObject();
		reply.add("Overview", s.overviewList());
		return reply.toString();
	}

	static String overview(Params p) {
		return overviewReply(DeviceState.of(p.udid()));
	}

	static String overviewOnOff(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		s.setRule(p.getInt("overviewid", -1), null, p.getBool("isactive"), null);
		return overviewReply(s);
	}

	/** Parallel CSVs overviewid, value, isactive, isgreater: one rule per position. */
	static String setOverview(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		String[] ids = p.text("overviewid").split(",", -1);
		String[] values = p.text("value").split(",", -1);
		String[] active = p.text("isactive").split(",", -1);
		String[] greater = p.text("isgreater").split(",", -1);
		for (int k = 0; k < ids.length; k++) {
			int id;
			try {
				id = Integer.parseInt(ids[k].trim());
			} catch (NumberFormatException e) {
				continue;
			}
			String value = k < values.length && !values[k].trim().isEmpty() ? values[k].trim() : null;
			Boolean on = k < active.length && !active[k].trim().isEmpty() ? Boolean.valueOf(active[k].trim()) : null;
			Boolean more = k < greater.length && !greater[k].trim().isEmpty() ? Boolean.valueOf(greater[k].trim()) : null;
			s.setRule(id, value, on, more);
		}
		return overviewReply(s);
	}

	/** overviewid 0 resets every rule, otherwise that one; returns the full list. */
	static String resetOverview(Params p) {
		DeviceState s = DeviceState.of(p.udid());
		s.resetRules(p.getInt("overviewid", 0));
		return overviewReply(s);
	}
}
