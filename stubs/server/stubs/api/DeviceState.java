package stubs.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * What one device (udid) has set, kept in memory: daily values and profile, concerns (built-in
 * on/off and custom ones), overview rules and alternative-filter settings. A new udid starts
 * from the defaults of the data files.
 */
class DeviceState {

	private static final Map<String, DeviceState> devices = new HashMap<String, DeviceState>();

	/** Calories of the reference diet the default daily values are for. */
	private static final double REFERENCE_CALORIES = 2000;

	/** Daily values that follow the calorie need when a profile is set. */
	private static final List<String> CALORIE_SCALED = List.of("Total Fat", "Saturated Fat", "Un Saturated Fat",
			"Mono Saturated Fat", "Poly Saturated Fat", "Total Carbohydrate", "Dietary Fiber", "Sugar");

	private final Map<String, Double> dailyValues = new LinkedHashMap<String, Double>();
	private Map<String, Double> profileValues;
	private double weightKg = 70;

	private final Map<Integer, Boolean> builtInActive = new HashMap<Integer, Boolean>();
	private final List<Concern> customs = new ArrayList<Concern>();
	private int nextCustom = 1;

	private final Map<Integer, String[]> rules = new HashMap<Integer, String[]>();

	final Map<String, Boolean> alternativeSettings = new LinkedHashMap<String, Boolean>();

	static synchronized DeviceState of(String udid) {
		String key = udid == null ? "null" : udid;
		DeviceState s = devices.get(key);
		if (s == null) {
			s = new DeviceState();
			devices.put(key, s);
		}
		return s;
	}

	private DeviceState() {
		resetDailyValues(null);
		for (JsonObject c : Catalog.concerns()) {
			builtInActive.put(c.get("Id").getAsInt(), c.get("IsActive").getAsBoolean());
		}
	}

	// ---------------------------------------------------------------- daily values

	/** The DV list: {NutrientsName, Nutritients, Units} in the order of the defaults. */
	JsonArray dailyValueList() {
		JsonArray list = new JsonArray();
		for (JsonObject d : Catalog.dailyValues()) {
			String name = d.get("NutrientsName").getAsString();
			JsonObject row = new JsonObject();
			row.addProperty("NutrientsName", name);
			row.addProperty("Nutritients", dailyValues.get(name));
			row.addProperty("Units", d.get("Units").getAsString());
			list.add(row);
		}
		return list;
	}

	/** The device's daily value of that name; 0 for an unknown name. */
	double dailyValue(String name) {
		Double v = dailyValues.get(name);
		return v == null ? 0 : v;
	}

	/** Stores a value under a known display name; false for other names. */
	boolean setDailyValue(String name, double value) {
		if (!dailyValues.containsKey(name)) {
			return false;
		}
		dailyValues.put(name, value);
		return true;
	}

	/** Back to the profile-derived value (or the default without a profile): all when name is null. */
	void resetDailyValues(String name) {
		for (JsonObject d : Catalog.dailyValues()) {
			String n = d.get("NutrientsName").getAsString();
			if (name == null || n.equalsIgnoreCase(name.trim())) {
				double base = d.get("Nutritients").getAsDouble();
				if (profileValues != null && profileValues.containsKey(n)) {
					base = profileValues.get(n);
				}
				dailyValues.put(n, base);
			}
		}
	}

	/**
	 * Stores a profile and sets all daily values from it: calories = Mifflin-St Jeor BMR times the
	 * activity factor, the calorie-bound values scaled to it, protein 0.8 g per kg.
	 */
	void setProfile(String gender, int age, double heightCm, double weightLbs, String activity) {
		weightKg = weightLbs * 0.45359237;
		double bmr = 10 * weightKg + 6.25 * heightCm - 5 * age;
		switch (gender.toLowerCase(Locale.ROOT)) {
		case "male": bmr += 5; break;
		case "female": bmr -= 161; break;
		default: bmr -= 78; break;
		}
		double factor;
		switch (activity.toLowerCase(Locale.ROOT)) {
		case "light": factor = 1.375; break;
		case "moderate": factor = 1.55; break;
		case "active": factor = 1.725; break;
		case "highly active": factor = 1.9; break;
		default: factor = 1.2; break;
		}
		double calories = Math.max(1200, Math.round(bmr * factor));
		Map<String, Double> values = new HashMap<String, Double>();
		values.put("Calories", calories);
		for (JsonObject d : Catalog.dailyValues()) {
			String n = d.get("NutrientsName").getAsString();
			if (CALORIE_SCALED.contains(n)) {
				values.put(n, round(d.get("Nutritients").getAsDouble() * calories / REFERENCE_CALORIES, 1));
			}
		}
		values.put("Protein", round(0.8 * weightKg, 1));
		profileValues = values;
		resetDailyValues(null);
	}

	/** Body weight for the calorie burn time: the profile's, else 70 kg. */
	double weightKg() {
		return weightKg;
	}

	/** A product's amount as % of this device's daily value (0 when unknown or no value). */
	double percent(JsonObject product, String amountKey) {
		double amount = Catalog.num(product, amountKey);
		double dv = dailyValue(Catalog.dvName(amountKey));
		if (amount < 0 || dv <= 0) {
			return 0;
		}
		return round(amount / dv * 100, 2);
	}

	static double round(double v, int places) {
		double f = Math.pow(10, places);
		return Math.round(v * f) / f;
	}

	// ---------------------------------------------------------------- concerns

	/** A concern as the device sees it; ingredientIds is null for a built-in one. */
	static class Concern {
		int id;
		String concernid;
		String name;
		String type;
		int custId;
		boolean active;
		List<Integer> ingredientIds;

		boolean triggeredBy(JsonObject ingredient) {
			if (ingredientIds != null) {
				return ingredientIds.contains(ingredient.get("Id").getAsInt());
			}
			return Catalog.hasConcern(ingredient, name);
		}

		JsonObject json() {
			JsonObject o = new JsonObject();
			o.addProperty("Id", id);
			o.addProperty("concernid", concernid);
			o.addProperty("ConcernName", name);
			o.addProperty("ConcernType", type);
			o.addProperty("CustConcId", custId);
			o.addProperty("IsActive", active);
			return o;
		}
	}

	/** Built-in concerns, then the custom ones in creation order. */
	List<Concern> concerns() {
		List<Concern> list = new ArrayList<Concern>();
		for (JsonObject c : Catalog.concerns()) {
			Concern k = new Concern();
			k.id = c.get("Id").getAsInt();
			k.concernid = c.get("concernid").getAsString();
			k.name = c.get("ConcernName").getAsString();
			k.type = c.get("ConcernType").getAsString();
			k.active = builtInActive.get(k.id);
			list.add(k);
		}
		list.addAll(customs);
		return list;
	}

	Concern concern(int id) {
		for (Concern c : concerns()) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	Concern custom(int custId) {
		for (Concern c : customs) {
			if (c.custId == custId) {
				return c;
			}
		}
		return null;
	}

	void setActive(Concern c, boolean active) {
		if (c.ingredientIds == null) {
			builtInActive.put(c.id, active);
		} else {
			c.active = active;
		}
	}

	Concern addCustom(String name, List<Integer> ingredientIds) {
		Concern c = new Concern();
		c.custId = nextCustom++;
		c.id = 1000 + c.custId;
		c.concernid = String.valueOf(c.id);
		c.name = name;
		c.type = "I";
		c.active = true;
		c.ingredientIds = ingredientIds;
		customs.add(c);
		return c;
	}

	boolean removeCustom(Concern c) {
		return customs.remove(c);
	}

	/** The active concerns an ingredient triggers. */
	List<Concern> concernsOf(JsonObject ingredient) {
		List<Concern> list = new ArrayList<Concern>();
		for (Concern c : concerns()) {
			if (c.active && c.triggeredBy(ingredient)) {
				list.add(c);
			}
		}
		return list;
	}

	/** The names of the active concerns any of the product's ingredients triggers. */
	List<String> concernNames(JsonObject product) {
		Set<String> names = new LinkedHashSet<String>();
		List<JsonObject> ingredients = Catalog.ingredientsOf(product);
		for (Concern c : concerns()) {
			if (!c.active) {
				continue;
			}
			for (JsonObject i : ingredients) {
				if (c.triggeredBy(i)) {
					names.add(c.name);
					break;
				}
			}
		}
		return new ArrayList<String>(names);
	}

	/** The ingredient's advisory for this device: avoid (2) when it triggers an active concern. */
	int advisory(JsonObject ingredient) {
		return concernsOf(ingredient).isEmpty() ? ingredient.get("Advisory").getAsInt() : 2;
	}

	/** The I shape of an ingredient, with this device's advisory and concern names. */
	JsonObject ingredientJson(JsonObject ingredient) {
		JsonObject o = new JsonObject();
		o.addProperty("Id", ingredient.get("Id").getAsInt());
		o.addProperty("Name", ingredient.get("Name").getAsString());
		o.addProperty("Other_Uses", ingredient.get("Other_Uses").getAsString());
		o.addProperty("Image", ingredient.get("Image").getAsString());
		o.addProperty("ing_function", ingredient.get("ing_function").getAsString());
		o.addProperty("Health_Effects", ingredient.get("Health_Effects").getAsString());
		o.addProperty("Origin", ingredient.get("Origin").getAsString());
		o.addProperty("Advisory", advisory(ingredient));
		o.addProperty("ConcernName", String.join(",", names(concernsOf(ingredient))));
		o.addProperty("IngCat", ingredient.get("IngCat").getAsString());
		return o;
	}

	static List<String> names(List<Concern> concerns) {
		List<String> names = new ArrayList<String>();
		for (Concern c : concerns) {
			names.add(c.name);
		}
		return names;
	}

	// ---------------------------------------------------------------- overview rules

	/** The OV list with this device's thresholds, on/off and direction. */
	JsonArray overviewList() {
		JsonArray list = new JsonArray();
		for (JsonObject r : Catalog.overviewRules()) {
			String[] s = ruleState(r);
			JsonObject o = new JsonObject();
			o.addProperty("OverviewID", r.get("OverviewID").getAsInt());
			o.addProperty("Overview", r.get("Overview").getAsString());
			o.addProperty("Description", r.get("Description").getAsString());
			o.addProperty("Default_value", s[0]);
			o.addProperty("unit", r.get("unit").getAsString());
			o.addProperty("IsActive", Boolean.parseBoolean(s[1]));
			o.addProperty("IsGoodBad", r.get("IsGoodBad").getAsBoolean());
			o.addProperty("IsGreater", Boolean.parseBoolean(s[2]));
			list.add(o);
		}
		return list;
	}

	/** {value, active, greater} of a rule for this device. */
	private String[] ruleState(JsonObject rule) {
		String[] s = rules.get(rule.get("OverviewID").getAsInt());
		if (s == null) {
			s = new String[] {rule.get("Default_value").getAsString(), String.valueOf(rule.get("IsActive").getAsBoolean()),
					String.valueOf(rule.get("IsGreater").getAsBoolean())};
		}
		return s;
	}

	private static JsonObject rule(int id) {
		for (JsonObject r : Catalog.overviewRules()) {
			if (r.get("OverviewID").getAsInt() == id) {
				return r;
			}
		}
		return null;
	}

	/** Stores a rule's threshold (ignored for a fixed rule, whose value stays -1), on/off and direction. */
	boolean setRule(int id, String value, Boolean active, Boolean greater) {
		JsonObject r = rule(id);
		if (r == null) {
			return false;
		}
		String[] s = ruleState(r).clone();
		if (value != null && !"-1".equals(value.trim()) && !"-1".equals(r.get("Default_value").getAsString())) {
			s[0] = value.trim();
		}
		if (active != null) {
			s[1] = String.valueOf(active);
		}
		if (greater != null) {
			s[2] = String.valueOf(greater);
		}
		rules.put(id, s);
		return true;
	}

	/** Back to the data file's rule: all when id is 0. */
	void resetRules(int id) {
		if (id == 0) {
			rules.clear();
		} else {
			rules.remove(id);
		}
	}

	/**
	 * Applies the active rules to a product: each one that holds goes into good or bad as
	 * {title: description}. A threshold rule compares the amount per serving (or its % of the
	 * daily value when the unit is -1) with the threshold, more or less than as set; a fixed rule
	 * tests an amount above 0 or the presence (Flag) or absence (NoFlag) of an ingredient flag.
	 */
	void evaluate(JsonObject product, JsonObject good, JsonObject bad) {
		for (JsonObject r : Catalog.overviewRules()) {
			String[] s = ruleState(r);
			if (!Boolean.parseBoolean(s[1])) {
				continue;
			}
			String description = r.get("Description").getAsString();
			boolean holds;
			if (r.has("Flag")) {
				holds = Catalog.countFlag(product, r.get("Flag").getAsString()) > 0;
			} else if (r.has("NoFlag")) {
				holds = !Catalog.ingredientsOf(product).isEmpty() && Catalog.countFlag(product, r.get("NoFlag").getAsString()) == 0;
			} else {
				String key = r.get("Nutrient").getAsString();
				double amount = Catalog.num(product, key);
				if (amount < 0) {
					continue;
				}
				String unit = unitOf(key);
				String per = "-1".equals(r.get("unit").getAsString()) || "-1".equals(s[0])
						? " (" + format(percent(product, key)) + "% of your daily value)" : "";
				if ("-1".equals(s[0])) {
					holds = amount > 0;
				} else {
					double threshold;
					try {
						threshold = Double.parseDouble(s[0]);
					} catch (NumberFormatException e) {
						continue;
					}
					double x = "-1".equals(r.get("unit").getAsString()) ? percent(product, key) : amount;
					holds = Boolean.parseBoolean(s[2]) ? x > threshold : x < threshold;
				}
				description += " This product: " + format(amount) + " " + unit + " per serving" + per + ".";
			}
			if (holds) {
				(r.get("IsGoodBad").getAsBoolean() ? good : bad).addProperty(r.get("Overview").getAsString(), description);
			}
		}
	}

	private static String unitOf(String amountKey) {
		String name = Catalog.dvName(amountKey);
		for (JsonObject d : Catalog.dailyValues()) {
			if (d.get("NutrientsName").getAsString().equals(name)) {
				return d.get("Units").getAsString();
			}
		}
		return "";
	}

	static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v, 2));
	}
}
