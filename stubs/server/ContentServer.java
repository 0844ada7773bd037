/*
 * Replacement of the app's content server and push server, which can't be had here: a JDK-only
 * HTTP server over a content folder (the .sql files and images of the app's content, comments.tsv
 * with the pages' comments, users/ with the commenters' pictures).
 *
 *   java stubs/server/ContentServer.java stubs/content [port [bannerRotateMillis]]
 *
 * GET  initial?deviceID=        zips the folder's .sql files and images for the device
 * GET  update?deviceID=&lastUpdateTime=   zips what changed since then, or answers that nothing did
 * GET  zip/<deviceID>.zip       the zip, with its Content-Length
 * GET  remove?deviceID=         deletes the device's zip
 * GET  comments?hid=            the page's comments; POST comment (fbID, comment, hid) adds one
 * GET  picture?userID=          a commenter's picture
 * POST register (email, regId, action register_user or delete_user)   the push registrations
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {

	private final File folder;
	private final File zips;
	private final String rotateTime;
	private final HttpServer http;
	/** hid to its comments, each {userID, name, comment} */
	private final Map<String, List<String[]>> comments = new HashMap<>();
	private final Map<String, String> names = new HashMap<>();
	/** registration id to account email */
	private final Map<String, String> registrations = new ConcurrentHashMap<>();

	public ContentServer(File folder, int port, String rotateTime) throws IOException {
		this.folder = folder;
		this.rotateTime = rotateTime;
		zips = Files.createTempDirectory("kama-zips").toFile();
		File tsv = new File(folder, "comments.tsv");
		if (tsv.exists())
			for (String line : Files.readAllLines(tsv.toPath(), StandardCharsets.UTF_8))
				if (!line.trim().isEmpty())
					addComment(line.split("\t", 4));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The push registrations kept: registration id to email. */
	public Map<String, String> getRegistrations() {
		return registrations;
	}

	private synchronized void addComment(String[] c) {
		names.put(c[1], c[2]);
		comments.computeIfAbsent(c[0], k -> new ArrayList<>()).add(new String[] { c[1], c[2], c[3] });
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			if (exchange.getRequestMethod().equals("POST"))
				query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			if (path.equals("initial")) {
				send(exchange, 200, zip(query.get("deviceID"), 0, base));
			} else if (path.equals("update")) {
				String last = query.getOrDefault("lastUpdateTime", "");
				long since = last.isEmpty() ? 0 : Long.parseLong(last);
				send(exchange, 200, zip(query.get("deviceID"), since, base));
			} else if (path.startsWith("zip/")) {
				sendFile(exchange, new File(zips, new File(path).getName()));
			} else if (path.equals("remove")) {
				boolean removed = new File(zips, new File(query.get("deviceID") + ".zip").getName()).delete();
				send(exchange, 200, "{\"removed\":" + removed + "}");
			} else if (path.equals("comments")) {
				send(exchange, 200, comments(query.get("hid")));
			} else if (path.equals("comment")) {
				String user = query.get("fbID");
				addComment(new String[] { query.get("hid"), user, names.getOrDefault(user, "Facebook user " + user), query.get("comment") });
				send(exchange, 200, "{\"saved\":true}");
			} else if (path.equals("picture")) {
				sendFile(exchange, new File(new File(folder, "users"), new File(query.get("userID") + ".jpg").getName()));
			} else if (path.equals("register")) {
				register(exchange, query);
			} else {
				send(exchange, 404, "{\"error\":\"unknown request\"}");
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "{\"error\":" + quote(String.valueOf(e)) + "}");
		}
	}

	private void register(HttpExchange exchange, Map<String, String> query) throws IOException {
		String regId = query.get("regId"), action = query.get("action");
		if ("register_user".equals(action) && regId != null && !regId.isEmpty()) {
			registrations.put(regId, query.getOrDefault("email", ""));
			send(exchange, 200, "{\"success\":1}");
		} else if ("delete_user".equals(action) && regId != null && registrations.remove(regId) != null) {
			send(exchange, 200, "{\"success\":1}");
		} else {
			send(exchange, 404, "{\"success\":0}");
		}
	}

	/** Zips the .sql files and images changed after since, flat; answers where the zip is. */
	private String zip(String deviceID, long since, String base) throws IOException {
		long now = System.currentTimeMillis();
		List<File> files = new ArrayList<>();
		File[] all = folder.listFiles();
		for (File file : all == null ? new File[0] : all)
			if (file.isFile() && file.getName().matches("(?i).+\\.(sql|jpg|jpeg|png|gif)") && file.lastModified() > since)
				files.add(file);
		if (files.isEmpty())
			return "{\"status\":\"no update\",\"updateTime\":\"" + since + "\"}";
		String name = new File(deviceID + ".zip").getName();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(zips, name)))) {
			for (File file : files) {
				out.putNextEntry(new ZipEntry(file.getName()));
				out.write(Files.readAllBytes(file.toPath()));
				out.closeEntry();
			}
		}
		return "{\"zipURL\":" + quote(base + "zip/" + name) + ",\"updateTime\":\"" + now + "\",\"rotateTime\":" + quote(rotateTime) + "}";
	}

	private synchronized String comments(String hid) {
		StringBuilder json = new StringBuilder("[");
		for (String[] c : comments.getOrDefault(hid, new ArrayList<>()))
			json.append(json.length() > 1 ? "," : "").append("{\"userID\":").append(quote(c[0]))
					.append(",\"name\":").append(quote(c[1])).append(",\"comment\":").append(quote(c[2])).append("}");
		return json.append("]").toString();
	}

	private static Map<String, String> form(String data) {
		Map<String, String> values = new HashMap<>();
		if (data != null)
			for (String pair : data.split("&"))
				if (!pair.isEmpty()) {
					String[] kv = pair.split("=", 2);
					values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
		return values;
	}

	private static String quote(String s) {
		StringBuilder q = new StringBuilder("\"");
		for (char c : s.toCharArray())
			q.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return q.append('"').toString();
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void sendFile(HttpExchange exchange, File file) throws IOException {
		if (!file.isFile()) {
			send(exchange, 404, "{\"error\":\"not found\"}");
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/content");
		ContentServer server = new ContentServer(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8080,
				args.length > 2 ? args[2] : "4000");
		System.out.println("Content server on http://127.0.0.1:" + server.getPort() + "/ serving " + folder.getAbsolutePath());
	}
}
