package stubs.api;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The decoded query string and, for POST, form body of one request. The first value of a name
 * wins; a bare name without '=' maps to "".
 */
public class Params {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	/** Adds the pairs of a raw "a=1&b=2" text (query or form body); null is ignored. */
	void parse(String raw) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!name.isEmpty() && !values.containsKey(name)) {
				values.put(name, value);
			}
		}
	}

	/** Percent-decodes UTF-8 text, '+' = space; a malformed escape is kept as it is. */
	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
				out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
				i += 2;
			} else {
				int end = Character.isHighSurrogate(c) && i + 1 < s.length() ? i + 2 : i + 1;
				byte[] b = s.substring(i, end).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
				i = end - 1;
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(char c) {
		return Character.digit(c, 16);
	}

	/** The value, or null when the name is absent. */
	public String get(String name) {
		return values.get(name);
	}

	/** The value as an int; dflt when absent or not a whole number. */
	public int getInt(String name, int dflt) {
		String v = get(name);
		if (v == null) {
			return dflt;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			try {
				double d = Double.parseDouble(v.trim());
				return d == Math.rint(d) ? (int) d : dflt;
			} catch (NumberFormatException e2) {
				return dflt;
			}
		}
	}

	/** The value as a double; dflt when absent or not a finite number. */
	public double getDouble(String name, double dflt) {
		String v = get(name);
		if (v == null) {
			return dflt;
		}
		try {
			double d = Double.parseDouble(v.trim());
			return Double.isFinite(d) ? d : dflt;
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** True only for the text "true" (any case). */
	public boolean getBool(String name) {
		return "true".equalsIgnoreCase(trim(get(name)));
	}

	/** The value trimmed, "" when absent. */
	public String text(String name) {
		return trim(get(name));
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	/** The device id; the text "null" is an ordinary key. */
	public String udid() {
		return get("udid");
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
