package stubs.telemetry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the telemetry service of the SDK co.minevik.android (shared/API.md part 2).
 * HTTPS on 127.0.0.1; everything received is kept in memory for the tests.
 */
public final class TelemetryServer {

	/** One telemetry post as received, directly or inside a bulk upload. */
	public static final class Record {
		/** Path after /api/, slashes normalised, e.g. "track/log". */
		public final String path;
		/** SessionID of the body, null when it has none. */
		public final String sessionId;
		public final JsonObject body;
		/** true when it came inside track/UploadBulkRequestsAndroid. */
		public final boolean bulk;

		Record(String path, String sessionId, JsonObject body, boolean bulk) {
			this.path = path;
			this.sessionId = sessionId;
			this.body = body;
			this.bulk = bulk;
		}

		@Override
		public String toString() {
			return (bulk ? "bulk " : "") + path + " " + sessionId + " " + body;
		}
	}

	/** The kinds stored as they come, posted directly or queued. */
	private static final Set<String> KINDS = Set.of("session/create", "session/FinishForRecordingDisabled",
			"session/SaveDeviceToken", "session/UpdateUserID", "track/log", "track/add", "track/LogAPIRequest",
			"crash/reportandroid");
	private static String conf = "[{\"ID\":1,\"Type\":\"Enabled\",\"Value\":\"true\"}]";
	private static final String OK = "{\"Status\":\"OK\"}";

	private static HttpsServer server;
	private static final List<Record> records = new ArrayList<>();
	private static int bulkUploads;

	private TelemetryServer() {
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			char[] password = "changeit".toCharArray();
			KeyStore keyStore = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs.jks"))) {
				keyStore.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			int port = Integer.getInteger("stubs.telemetry.port", 443);
			HttpsServer s = HttpsServer.create(new InetSocketAddress(System.getProperty("stubs.bind", "127.0.0.1"), port), 0);
			s.setHttpsConfigurator(new HttpsConfigurator(ssl));
			s.createContext("/", TelemetryServer::handle);
			s.start();
			server = s;
		} catch (Exception e) {
			throw new IllegalStateException("telemetry stub did not start", e);
		}
	}

	/** A copy of everything stored so far, in arrival order. */
	public static synchronized List<Record> records() {
		return new ArrayList<>(records);
	}

	/** Number of bulk uploads answered 200. */
	public static synchronized int bulkUploads() {
		return bulkUploads;
	}

	/** Sets the config array that app/conf answers from now on, as the service's owner would. */
	public static synchronized void config(String json) {
		conf = json;
	}

	/** Forgets the records and the bulk count. */
	public static synchronized void clear() {
		records.clear();
		bulkUploads = 0;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String path = apiPath(exchange.getRequestURI().getPath());
			if ("app/conf".equals(path)) {
				JsonElement json = parse(new String(body, StandardCharsets.UTF_8));
				if (json != null && json.isJsonObject()) {
					store(path, json.getAsJsonObject(), false);
				}
				reply(exchange, 200, conf);
			} else if ("track/UploadBulkRequestsAndroid".equals(path)) {
				bulk(exchange, body);
			} else if (path != null && KINDS.contains(path)) {
				JsonElement json = parse(new String(body, StandardCharsets.UTF_8));
				if (json == null || !json.isJsonObject()) {
					reply(exchange, 400, "{\"Message\":\"body is not a JSON object\"}");
					return;
				}
				store(path, json.getAsJsonObject(), false);
				reply(exchange, 200, OK);
			} else {
				reply(exchange, 404, "{\"Message\":\"no such path\"}");
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * The multipart body holds one zip whose first entry is bulk.txt: a JSON array of
	 * {FE_URL, FE_JSON, FE_METHOD, FE_SESSIONID}.
	 */
	private static void bulk(HttpExchange exchange, byte[] body) throws IOException {
		byte[] zip = firstPart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
		JsonElement items = null;
		if (zip != null) {
			try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
				if (in.getNextEntry() != null) {
					items = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				items = null;
			}
		}
		if (items == null || !items.isJsonArray()) {
			reply(exchange, 400, "{\"Message\":\"no bulk.txt\"}");
			return;
		}
		synchronized (TelemetryServer.class) {
			for (JsonElement item : (JsonArray) items) {
				if (!item.isJsonObject()) {
					continue;
				}
				JsonObject request = item.getAsJsonObject();
				JsonElement url = request.get("FE_URL");
				JsonElement json = request.get("FE_JSON");
				if (url == null || !url.isJsonPrimitive() || json == null || !json.isJsonObject()) {
					continue;
				}
				String path = apiPath(urlPath(url.getAsString()));
				if (path != null && KINDS.contains(path)) {
					store(path, json.getAsJsonObject(), true);
				}
			}
			bulkUploads++;
		}
		reply(exchange, 200, OK);
	}

	/** Content of the first part, or null. The boundary is unquoted and contains '='. */
	private static byte[] firstPart(String contentType, byte[] body) {
		if (contentType == null) {
			return null;
		}
		int at = contentType.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = contentType.substring(at + "boundary=".length());
		int semicolon = boundary.indexOf(';');
		if (semicolon >= 0) {
			boundary = boundary.substring(0, semicolon);
		}
		boundary = boundary.trim();
		if (boundary.length() > 1 && boundary.startsWith("\"") && boundary.endsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		// ISO-8859-1 maps each byte to one char, so indexes match the bytes.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("--" + boundary);
		if (start < 0) {
			return null;
		}
		int headersEnd = text.indexOf("\r\n\r\n", start);
		if (headersEnd < 0) {
			return null;
		}
		int contentStart = headersEnd + 4;
		int end = text.indexOf("\r\n--" + boundary, contentStart);
		if (end < 0) {
			return null;
		}
		// The SDK ends the content with one CRLF more; a zip reader stops before it.
		return text.substring(contentStart, end).getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Path part of a full URL: no scheme, host or query. */
	private static String urlPath(String url) {
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		int scheme = url.indexOf("://");
		if (scheme >= 0) {
			int slash = url.indexOf('/', scheme + 3);
			url = slash >= 0 ? url.substring(slash) : "/";
		}
		return url;
	}

	/** Path after /api/ with slashes normalised, or null when it is not under /api/. */
	private static String apiPath(String path) {
		String p = path.replaceAll("/+", "/");
		if (!p.startsWith("/api/")) {
			return null;
		}
		p = p.substring("/api/".length());
		if (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	private static synchronized void store(String path, JsonObject body, boolean bulk) {
		JsonElement session = body.get("SessionID");
		String sessionId = session != null && session.isJsonPrimitive() ? session.getAsString() : null;
		records.add(new Record(path, sessionId, body, bulk));
	}

	private static JsonElement parse(String text) {
		try {
			return JsonParser.parseString(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
