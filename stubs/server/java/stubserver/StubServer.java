// Stand-in of the app's backend server (and of Tencent's reverse geocoder), JDK only.
// Serves POI search, thematic map list and images, SMS-code registration and login, big-map login,
// offline package list and (resumable, deliberately slow) downloads, app version check and reverse
// geocoding, all computed from the files in its data directory, which are re-read on every request.
// Run: java -cp <classes> stubserver.StubServer [port=8080] [dataDir=stubs/server/data]
// In-process tests: StubServer.startShared(), then System.getProperty("unigis.server").
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.stream.*;
import javax.imageio.ImageIO;

public class StubServer {
	private static final String JSON = "application/json;charset=utf-8";
	private static final String CODE_PROPERTY = "unigis.server.code.";
	private static final int PAGE_SIZE = 10;
	private static final int CHUNK = 16 * 1024;
	private static final long CHUNK_PAUSE_MS = 15;
	private static final double GEOCODER_RANGE_KM = 50;

	private static StubServer shared;

	private final HttpServer http;
	private final Path data;
	private final String base;
	private final Random random = new Random();
	private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
	private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
	private final Map<String, String> users = new ConcurrentHashMap<>();
	private boolean publishCodes;

	public StubServer(int port, Path dataDir) throws IOException {
		data = dataDir;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
		StubServer server = new StubServer(port, dir);
		server.start();
		System.out.println("Stub server listening on " + server.baseUrl() + ", data " + dir.toAbsolutePath());
		Thread.currentThread().join();
	}

	/** Starts one server per JVM over a temp copy of stubs/server/data; no-op if "unigis.server" is set. */
	public static synchronized void startShared() {
		if (System.getProperty("unigis.server") != null) {
			return;
		}
		try {
			Path source = Paths.get("stubs/server/data").toAbsolutePath();
			if (!Files.isDirectory(source)) {
				throw new IllegalStateException(source + " not found (run from the project directory)");
			}
			Path copy = Files.createTempDirectory("unigis-server");
			copyTree(source, copy);
			Runtime.getRuntime().addShutdownHook(new Thread(() -> deleteTree(copy)));
			StubServer server = new StubServer(0, copy);
			server.publishCodes = true;
			server.start();
			shared = server;
			System.setProperty("unigis.server.data", copy.toAbsolutePath().toString());
			System.setProperty("unigis.server", server.baseUrl());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Last SMS code the shared server sent to phone (works across class loaders: kept in a System property). */
	public static String sharedCode(String phone) {
		return System.getProperty(CODE_PROPERTY + phone);
	}

	/** Starts serving; the HTTP threads are daemons (started from a daemon thread so they inherit it). */
	public void start() {
		Thread starter = new Thread(http::start, "stub-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void stop() {
		http.stop(0);
	}

	public String baseUrl() {
		return base;
	}

	/** Last SMS code sent to phone (still returned after the code was used), or null. */
	public String lastCode(String phone) {
		return sentCodes.get(phone);
	}

	private static void copyTree(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path src : (Iterable<Path>) files::iterator) {
				Path dst = to.resolve(from.relativize(src).toString());
				if (Files.isDirectory(src)) {
					Files.createDirectories(dst);
				} else {
					Files.copy(src, dst);
				}
			}
		}
	}

	private static void deleteTree(Path dir) {
		try (Stream<Path> files = Files.walk(dir)) {
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		} catch (IOException e) {
			System.out.println("[stub-server] could not delete " + dir + ": " + e.getMessage());
		}
	}

	// ---- HTTP plumbing ----

	private void handle(HttpExchange ex) {
		try {
			Map<String, String> p = params(ex);
			String path = ex.getRequestURI().getPath();
			System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " " + p);
			route(ex, path, p);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		switch (path) {
		case "/search/content" -> json(ex, 200, searchContent(p));
		case "/search/city" -> json(ex, 200, searchCity(p));
		case "/search/category" -> json(ex, 200, searchCategory(p));
		case "/special/list" -> dataJson(ex, "special.json");
		case "/app/version" -> dataJson(ex, "version.json");
		case "/user/msgcode" -> json(ex, 200, msgCode(p.get("phone")));
		case "/user/register" -> json(ex, 200, register(p));
		case "/user/login" -> json(ex, 200, login(p));
		case "/bigmap/login" -> json(ex, 200, Json.obj("success", bigMapLogin(p)));
		case "/offline/list" -> json(ex, 200, offlineList());
		case "/geocoder/reverse" -> json(ex, 200, reverseGeocode(p));
		case "/ws/geocoder/v1/", "/ws/geocoder/v1" -> json(ex, 200, tencentGeocode(p.get("location")));
		default -> routePrefixed(ex, path);
		}
	}

	private void routePrefixed(HttpExchange ex, String path) throws IOException {
		if (path.startsWith("/special/img/") && path.endsWith(".png")) {
			String id = path.substring("/special/img/".length(), path.length() - 4);
			send(ex, 200, "image/png", png(id));
		} else if (path.startsWith("/offline/files/")) {
			sendFile(ex, data.resolve("offline"), path.substring("/offline/files/".length()));
		} else {
			notFound(ex);
		}
	}

	/** Query string plus a form-urlencoded body (which may start with '&'), decoded as UTF-8. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		try (InputStream in = ex.getRequestBody()) {
			parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null) {
			return;
		}
		for (String pair : form.trim().split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(decode(key), decode(value));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void json(HttpExchange ex, int status, Object body) throws IOException {
		send(ex, status, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A JSON data file with "{base}" replaced by this server's URL. */
	private void dataJson(HttpExchange ex, String name) throws IOException {
		Path file = data.resolve(name);
		if (!Files.isRegularFile(file)) {
			notFound(ex);
			return;
		}
		json(ex, 200, Files.readString(file, StandardCharsets.UTF_8).replace("{base}", base));
	}

	private static void notFound(HttpExchange ex) throws IOException {
		json(ex, 404, Json.obj("error", "not found"));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- search ----

	private List<Poi> pois() throws IOException {
		return Poi.load(data.resolve("pois.tsv"));
	}

	private Json.Raw searchContent(Map<String, String> p) throws IOException {
		double[] extent = extent(p.get("currentExtent"));
		List<Poi> matches = filter(pois(), nameContains(p.get("searchKey")));
		List<Poi> inside = filter(matches, poi -> poi.inside(extent));
		if (!inside.isEmpty()) {
			return Json.obj("total", inside.size(), "poiList", page(inside, p), "cityList", List.of());
		}
		Map<String, Integer> perCity = new LinkedHashMap<>();
		matches.forEach(poi -> perCity.merge(poi.city, 1, Integer::sum));
		List<Json.Raw> cities = new ArrayList<>();
		perCity.forEach((city, count) -> cities.add(Json.obj("name", city, "count", count)));
		return Json.obj("total", matches.size(), "poiList", List.of(), "cityList", cities);
	}

	private Json.Raw searchCity(Map<String, String> p) throws IOException {
		String city = p.getOrDefault("cityName", "");
		List<Poi> matches = filter(pois(), nameContains(p.get("searchKey")).and(poi -> poi.city.equals(city)));
		return Json.obj("total", matches.size(), "poiList", page(matches, p), "cityList", List.of());
	}

	private Json.Raw searchCategory(Map<String, String> p) throws IOException {
		String category = p.getOrDefault("searchCategory", "");
		double[] extent = extent(p.get("currentExtent"));
		List<Poi> matches = filter(pois(), poi -> poi.category.equals(category) && poi.inside(extent));
		return Json.obj("total", matches.size(), "poiList", page(matches, p));
	}

	private static Predicate<Poi> nameContains(String key) {
		return poi -> key != null && !key.isEmpty() && poi.name.contains(key);
	}

	private static List<Poi> filter(List<Poi> pois, Predicate<Poi> test) {
		return pois.stream().filter(test).collect(Collectors.toList());
	}

	/** Page curPage (1-based, 10 per page) of the list, as JSON objects. */
	private static List<Json.Raw> page(List<Poi> pois, Map<String, String> p) {
		double[] asked = parseDoubles(p.get("curPage"), 1);
		int pageNo = asked == null ? 1 : (int) Math.max(1, Math.min(asked[0], 1e6));
		int from = Math.min(pois.size(), (pageNo - 1) * PAGE_SIZE);
		int to = Math.min(pois.size(), from + PAGE_SIZE);
		return pois.subList(from, to).stream().map(Poi::toJson).collect(Collectors.toList());
	}

	/** "minLng,minLat,maxLng,maxLat" or null when missing/unparsable (no restriction). */
	private static double[] extent(String text) {
		double[] v = parseDoubles(text, 4);
		if (v == null) {
			return null;
		}
		return new double[] {Math.min(v[0], v[2]), Math.min(v[1], v[3]), Math.max(v[0], v[2]), Math.max(v[1], v[3])};
	}

	private static double[] parseDoubles(String text, int count) {
		String[] parts = text == null ? new String[0] : text.split(",");
		if (parts.length != count) {
			return null;
		}
		try {
			double[] v = Arrays.stream(parts).mapToDouble(s -> Double.parseDouble(s.trim())).toArray();
			return Arrays.stream(v).allMatch(Double::isFinite) ? v : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// ---- users ----

	private Json.Raw msgCode(String phone) {
		if (phone == null || !phone.matches("\\d{11}")) {
			return Json.obj("data", "手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1_000_000));
		pendingCodes.put(phone, code);
		sentCodes.put(phone, code);
		if (publishCodes) {
			System.setProperty(CODE_PROPERTY + phone, code);
		}
		System.out.println("SMS code for " + phone + ": " + code);
		return Json.obj("data", "验证码已发送");
	}

	private synchronized Json.Raw register(Map<String, String> p) {
		String phone = p.getOrDefault("phone", "");
		String code = p.get("verifyCode");
		if (users.containsKey(phone)) {
			return Json.obj("data", "该手机号已注册");
		}
		if (code == null || code.isEmpty() || !code.equals(pendingCodes.get(phone))) {
			return Json.obj("data", "验证码错误");
		}
		users.put(phone, p.getOrDefault("password", ""));
		pendingCodes.remove(phone);
		return Json.obj("data", "注册成功");
	}

	private Json.Raw login(Map<String, String> p) {
		String password = users.get(p.getOrDefault("phone", ""));
		if (password == null) {
			return Json.obj("data", "用户不存在");
		}
		return Json.obj("data", password.equals(p.getOrDefault("pwd", "")) ? "登录成功" : "密码错误");
	}

	/** Checks account/password/key against data/accounts.tsv (tab-separated, '#' comments). */
	private boolean bigMapLogin(Map<String, String> p) throws IOException {
		Path file = data.resolve("accounts.tsv");
		String wanted = p.get("account") + "\t" + p.get("password") + "\t" + p.get("key");
		return Files.isRegularFile(file) && Files.readAllLines(file, StandardCharsets.UTF_8).stream()
				.anyMatch(line -> !line.startsWith("#") && line.trim().equals(wanted));
	}

	// ---- offline packages ----

	private Json.Raw offlineList() throws IOException {
		List<Json.Raw> items = new ArrayList<>();
		Path dir = data.resolve("offline");
		try (Stream<Path> files = Files.isDirectory(dir) ? Files.list(dir) : Stream.empty()) {
			for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
				String name = f.getFileName().toString();
				String shortName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
				items.add(Json.obj("name", shortName, "size", humanSize(Files.size(f)), "url", base + "/offline/files/" + name));
			}
		}
		return new Json.Raw(Json.value(items));
	}

	private static String humanSize(long bytes) {
		double kb = bytes / 1024.0;
		if (bytes < 1024) {
			return bytes + "B";
		}
		return kb < 1024 ? String.format(Locale.ROOT, "%.1fKB", kb) : String.format(Locale.ROOT, "%.1fMB", kb / 1024);
	}

	/** Sends dir/name, honouring "Range: bytes=N-" (and N-M) with 206, in 16 KB chunks with a pause between them. */
	private static void sendFile(HttpExchange ex, Path dir, String name) throws IOException {
		Path file = dir.resolve(name);
		if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
			notFound(ex);
			return;
		}
		long length = Files.size(file);
		String header = ex.getRequestHeaders().getFirst("Range");
		long[] range = header == null ? new long[] {0, length - 1} : range(header, length);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range == null) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
			json(ex, 416, Json.obj("error", "range not satisfiable"));
			return;
		}
		if (header != null) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + range[0] + "-" + range[1] + "/" + length);
		}
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		long count = range[1] - range[0] + 1;
		ex.sendResponseHeaders(header == null ? 200 : 206, count == 0 ? -1 : count);
		streamSlowly(file, range[0], count, ex.getResponseBody());
	}

	/** {first, last} byte asked for by "bytes=N-" or "bytes=N-M"; null if unparsable or unsatisfiable. */
	private static long[] range(String header, long length) {
		String[] parts = header.trim().replaceFirst("^bytes=", "").split("-", 2);
		try {
			long first = Long.parseLong(parts[0].trim());
			long last = parts.length > 1 && !parts[1].isBlank() ? Long.parseLong(parts[1].trim()) : length - 1;
			last = Math.min(last, length - 1);
			return first >= length || first > last ? null : new long[] {first, last};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static void streamSlowly(Path file, long offset, long count, OutputStream out) {
		byte[] buffer = new byte[CHUNK];
		try (InputStream in = Files.newInputStream(file); OutputStream o = out) {
			in.skipNBytes(offset);
			for (long left = count; left > 0; left -= buffer.length) {
				int n = (int) Math.min(buffer.length, left);
				o.write(buffer, 0, in.readNBytes(buffer, 0, n));
				o.flush();
				Thread.sleep(CHUNK_PAUSE_MS);
			}
		} catch (IOException e) {
			System.out.println("[stub-server] download of " + file.getFileName() + " cut off: " + e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- images ----

	/** A 64x64 PNG of one colour derived from the id. */
	private static byte[] png(String id) throws IOException {
		float hue = Math.floorMod(id.hashCode() * 47, 360) / 360f;
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, Color.HSBtoRGB(hue, 0.55f, 0.85f));
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- geocoders ----

	private Json.Raw reverseGeocode(Map<String, String> p) throws IOException {
		double[] point = parseDoubles(p.get("lat") + "," + p.get("lng"), 2);
		if (!validLatLng(point)) {
			return Json.obj("status", 1, "message", "参数错误");
		}
		Poi poi = Poi.nearest(pois(), point[0], point[1]);
		if (poi == null || poi.distanceKm(point[0], point[1]) > GEOCODER_RANGE_KM) {
			return Json.obj("status", 1, "message", "超出服务范围");
		}
		return Json.obj("status", 0, "province", poi.province, "city", poi.city, "district", poi.district,
				"address", poi.address);
	}

	/** Tencent's /ws/geocoder/v1/?location=lat,lng: nearest POI, no distance limit. */
	private Json.Raw tencentGeocode(String location) throws IOException {
		double[] point = parseDoubles(location, 2);
		Poi poi = validLatLng(point) ? Poi.nearest(pois(), point[0], point[1]) : null;
		if (poi == null) {
			return Json.obj("status", 310, "message", "请求参数信息有误");
		}
		Json.Raw component = Json.obj("nation", "中国", "province", poi.province, "city", poi.city,
				"district", poi.district, "street", poi.address, "street_number", "");
		Json.Raw result = Json.obj("location", Json.obj("lat", point[0], "lng", point[1]),
				"address", poi.fullAddress(), "address_component", component);
		return Json.obj("status", 0, "message", "query ok", "result", result);
	}

	private static boolean validLatLng(double[] point) {
		return point != null && Math.abs(point[0]) <= 90 && Math.abs(point[1]) <= 180;
	}
}
