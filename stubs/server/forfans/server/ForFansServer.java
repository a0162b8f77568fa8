package forfans.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the app's HTTP server, for the tests and the start (not the real
 * server, which cannot be had). It keeps all state in memory ({@link Shop}) and reads its reference
 * data from seed.json beside it on the class path. Transport only here: JDK HttpServer on the
 * loopback address, parameters from the query string, form-encoded and multipart bodies, uploads
 * kept in memory and served back by URL, answers always HTTP 200 JSON (see server-api.md §0).
 *
 * In-process: {@link #start()} (once per JVM) returns the base URL and sets the system properties
 * forfans.base_url and forfans.kuaidi100_url; {@link #call(String, String...)} sends a GET to any
 * path (e.g. the back-office paths under admin/). Alone: main(port).
 */
public final class ForFansServer {

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset ISO = Charset.forName("ISO-8859-1");

	private static ForFansServer running;

	final HttpServer http;
	final ExecutorService pool;
	final Shop shop;

	/** One uploaded file part. */
	static final class Upload {
		final String filename;
		final byte[] data;

		Upload(String filename, byte[] data) {
			this.filename = filename;
			this.data = data;
		}
	}

	/**
	 * Starts a server with the seed data on the loopback address.
	 * 
	 * @param port 0 for a free port
	 * @param daemon whether its threads may be left running when the JVM ends
	 */
	public ForFansServer(int port, final boolean daemon) throws IOException {
		shop = new Shop(readSeed());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "forfans-server");
				t.setDaemon(daemon);
				return t;
			}
		});
		http.setExecutor(pool);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		// the dispatcher thread takes its daemon flag from the thread that starts it
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				http.start();
			}
		});
		starter.setDaemon(daemon);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port/ (ends with "/", as Config.BASE_URL must). */
	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/**
	 * Starts the server once per JVM on a free port and points the app at it: sets the system
	 * properties forfans.base_url and forfans.kuaidi100_url (call it before Config is first read).
	 * A later call, also from another class loader (Robolectric sandbox), reuses the running one.
	 * 
	 * @return the base URL
	 */
	public static synchronized String start() {
		String base = System.getProperty("forfans.server.base");
		if (base == null) {
			try {
				running = new ForFansServer(0, true);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			base = running.baseUrl();
			System.setProperty("forfans.server.base", base);
		}
		System.setProperty("forfans.base_url", base);
		System.setProperty("forfans.kuaidi100_url", base + "kuaidi100/api");
		return base;
	}

	/**
	 * GET base + path with the given name/value pairs (starts the server if needed).
	 * E.g. call("admin/shipOrder", "order_id", "1").
	 * 
	 * @return the answer body
	 */
	public static String call(String path, String... nameValues) {
		try {
			StringBuilder sb = new StringBuilder(start()).append(path);
			for (int i = 0; i + 1 < nameValues.length; i += 2) {
				sb.append(i == 0 ? '?' : '&').append(URLEncoder.encode(nameValues[i], "UTF-8"))
						.append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(sb.toString()).openConnection();
			try {
				return new String(readAll(c.getInputStream()), UTF8);
			} finally {
				c.disconnect();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The verification code last made for the account (admin/code), or null. */
	public static String verifyCode(String account) {
		String body = call("admin/code", "account", account);
		Matcher m = Pattern.compile("\"code\":\"(\\w+)\"").matcher(body);
		return m.find() ? m.group(1) : null;
	}

	/** Runs the server alone: java forfans.server.ForFansServer [port] (default 8080). */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ForFansServer server = new ForFansServer(port, false);
		System.out.println("forfans server at " + server.baseUrl()
				+ "  (app: -Dforfans.base_url=" + server.baseUrl()
				+ " -Dforfans.kuaidi100_url=" + server.baseUrl() + "kuaidi100/api)");
		System.out.println("back office: admin/code?account=  admin/shipOrder?order_id=[&delivery_code=&wl_number=]"
				+ "  admin/reviewAftermarket?aft_id=&action=approve|reject|finish[&result=]"
				+ "  admin/reviewApprove?m_id=&pass=1|0  admin/dealWithdraw?w_id=&pass=1|0  admin/state");
	}

	static String readSeed() throws IOException {
		InputStream in = ForFansServer.class.getResourceAsStream("seed.json");
		if (in == null) {
			throw new IOException("forfans/server/seed.json is not on the class path");
		}
		return new String(readAll(in), UTF8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	void serve(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			Map<String, String> p = new HashMap<String, String>();
			Map<String, Upload> files = new HashMap<String, Upload>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
				Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
				if (m.find()) {
					parseMultipart(body, m.group(1), p, files);
				}
			} else if (body.length > 0) {
				parseForm(new String(body, UTF8), p);
			}
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) {
				host = "127.0.0.1:" + getPort();
			}
			Object answer = shop.handle(path, p, files, "http://" + host + "/");
			if (answer instanceof byte[]) {
				out = (byte[]) answer;
				type = path.endsWith(".png") ? "image/png"
						: path.endsWith(".csv") ? "text/csv; charset=utf-8" : "image/jpeg";
			} else {
				out = ((String) answer).getBytes(UTF8);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = Shop.error("服务器错误").getBytes(UTF8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Adds name=value pairs of an urlencoded text (UTF-8) to p. */
	static void parseForm(String text, Map<String, String> p) {
		if (text == null || text.length() == 0) {
			return;
		}
		try {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				if (k.length() > 0) {
					p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
	static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	/** Splits a multipart/form-data body: text parts into p, file parts into files. */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> p,
			Map<String, Upload> files) {
		byte[] delim = ("--" + boundary).getBytes(ISO);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			while (start < body.length && (body[start] == '\r' || body[start] == '\n')) {
				start++;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end - 1 >= start && body[end - 1] == '\n') {
				end--;
			}
			if (end - 1 >= start && body[end - 1] == '\r') {
				end--;
			}
			int sep = indexOf(body, "\r\n\r\n".getBytes(ISO), start);
			int skip = 4;
			if (sep < 0 || sep > end) {
				sep = indexOf(body, "\n\n".getBytes(ISO), start);
				skip = 2;
			}
			if (sep >= 0 && sep <= end) {
				String headers = new String(body, start, sep - start, UTF8);
				Matcher n = NAME.matcher(headers);
				if (n.find()) {
					byte[] data = Arrays.copyOfRange(body, Math.min(sep + skip, end), end);
					Matcher f = FILENAME.matcher(headers);
					if (f.find()) {
						files.put(n.group(1), new Upload(f.group(1), data));
					} else {
						p.put(n.group(1), new String(data, UTF8));
					}
				}
			}
			pos = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
