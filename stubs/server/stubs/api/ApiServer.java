package stubs.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement of the app's data API (API.md part 1) on 127.0.0.1, port stubs.api.port (default
 * 80). Every request is routed on the last path segment to the endpoint registered under that
 * name; the reply is the endpoint's compact JSON as text/plain. Paths under /images/ ending in
 * .png get a small solid-colour picture instead, one colour per picture name.
 */
public class ApiServer {

	private static ApiServer server;

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private HttpServer http;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		ApiServer s = new ApiServer();
		ProductEndpoints.register(s);
		PersonalizeEndpoints.register(s);
		CategoryEndpoints.register(s);
		RestaurantEndpoints.register(s);
		FeedbackEndpoints.register(s);
		int port = Integer.getInteger("stubs.api.port", 80);
		try {
			s.http = HttpServer.create(new InetSocketAddress(System.getProperty("stubs.bind", "127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
		}
		s.http.createContext("/", s::serve);
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubs-api");
			t.setDaemon(true);
			return t;
		}));
		s.http.start();
		server = s;
	}

	/** Runs the server until the process is killed. */
	public static void main(String[] args) {
		start();
		System.out.println("stubs.api listening on 127.0.0.1:" + Integer.getInteger("stubs.api.port", 80));
	}

	public void on(String name, Endpoint e) {
		endpoints.put(name, e);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String last = path.substring(path.lastIndexOf('/') + 1);
			if (path.contains("/images/") && last.endsWith(".png")) {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				send(ex, 200, image(Params.decode(last.substring(0, last.length() - 4))));
				return;
			}
			Endpoint endpoint = endpoints.get(last);
			if (endpoint == null) {
				send(ex, 404, new byte[0]);
				return;
			}
			Params p = new Params();
			p.parse(ex.getRequestURI().getRawQuery());
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				p.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
			String body;
			int status = 200;
			try {
				// one request at a time: the endpoints share the per-device state
				synchronized (ApiServer.class) {
					body = endpoint.handle(p);
				}
			} catch (RuntimeException e) {
				System.err.println("stubs.api: " + last + " " + p + " failed");
				e.printStackTrace();
				status = 500;
				body = "{\"Message\":\"An error has occurred.\"}";
			}
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			send(ex, status, (body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private synchronized byte[] image(String name) {
		byte[] png = images.get(name);
		if (png == null) {
			png = png(48, 48, colour(name));
			images.put(name, png);
		}
		return png;
	}

	/** A fixed colour for the known picture names, otherwise one derived from the name. */
	static int colour(String name) {
		switch (name) {
		case "juices": return 0xF5A623;
		case "soft-drinks": return 0xD0021B;
		case "chips": return 0xF8E71C;
		case "cookies": return 0x8B572A;
		case "dairy": return 0xDDEEFF;
		case "cereals": return 0xE8C07D;
		case "bakery": return 0xC69C6D;
		default:
			int h = name.hashCode();
			return (0x40 + (h & 0x7F)) << 16 | (0x40 + (h >> 8 & 0x7F)) << 8 | (0x40 + (h >> 16 & 0x7F));
		}
	}

	/** An 8-bit RGB PNG of one colour. */
	static byte[] png(int width, int height, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < height; y++) {
					z.write(0);
					for (int x = 0; x < width; x++) {
						z.write(rgb >> 16 & 0xFF);
						z.write(rgb >> 8 & 0xFF);
						z.write(rgb & 0xFF);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, width);
			writeInt(header, height);
			header.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16 & 0xFF);
		out.write(v >>> 8 & 0xFF);
		out.write(v & 0xFF);
	}
}
