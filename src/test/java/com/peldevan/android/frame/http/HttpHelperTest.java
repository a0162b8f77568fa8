/*
 * Tests HttpHelper's POST, GET and multipart calls against a JDK HttpServer on a free local port.
 * The handler answers each request with whatever reply currently holds and stores the method, URI
 * and body in received for the assertions. The shared callback records which callback fired and
 * its argument in kind and info. Between calls the test resets kind to null, since awaitCallback
 * stops as soon as kind is set.
 */
package com.peldevan.android.frame.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpHelper against a local listener that answers a set body and keeps the last request body.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	public static class Item {
		/**
		 * Filled by name from the JSON replies.
		 */
		String name;
	}

	private HttpServer server;
	private String url;
	/**
	 * Written by the test thread and read by the server thread, hence volatile, as is received in
	 * the other direction.
	 */
	private volatile String reply;
	private volatile String received;
	private String kind;
	private Object info;

	private final HttpHelper.HttpHelperCallBack callBack = new HttpHelper.HttpHelperCallBack() {
		public void onHttpSuccessResponse(Object i, int what) { kind = "success"; info = i; }
		public void onHttpFailResponse(Object i, int what) { kind = "fail"; info = i; }
		public void onHttpErrorResponse(VolleyError e, int what) { kind = "error"; info = e; }
		public void onHttpSuccessHaveExceptionResponse(String r, int what) { kind = "exception"; info = r; }
		// Treats a body as a failure only when it is an object carrying "flag":"error"; an array
		// reply never matches.
		public boolean setIsJsonObjectFail(String r) {
			return r.startsWith("{") && r.endsWith("}") && r.contains("\"flag\":\"error\"");
		}
		@SuppressWarnings("unchecked")
		public <T> Class<T> setJsonFailClass() { return (Class<T>) ResultMessage.class; }
	};

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				ByteArrayOutputStream in = new ByteArrayOutputStream();
				InputStream is = ex.getRequestBody();
				// Reads the whole request body before replying, so received holds the complete
				// form or multipart text.
				for (int b; (b = is.read()) >= 0;) in.write(b);
				received = ex.getRequestMethod() + " " + ex.getRequestURI() + "\n" + in.toString("UTF-8");
				byte[] out = reply.getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Test/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void awaitCallback() throws InterruptedException {
		// Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
		// so that callbacks posted to it get to run.
		for (int i = 0; i < 500 && kind == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void failArrayAndObjectBodies() throws Exception {
		HttpHelper helper = new HttpHelper(RuntimeEnvironment.getApplication());
		Map<String, String> params = new HashMap<String, String>();
		params.put("m_id", "7");

		reply = "{\"flag\":\"error\",\"message\":\"密码错误\"}";
		helper.doPostAsyn(url + "login", params, Item.class, callBack, 1);
		awaitCallback();
		assertEquals("fail", kind);
		assertEquals("密码错误", ((ResultMessage) info).getMessage());
		// The form parameters reach the server as a urlencoded POST body.
		assertTrue(received.startsWith("POST /Test/login\nm_id=7"));

		kind = null;
		reply = "[{\"name\":\"甲\"},{\"name\":\"乙\"}]";
		helper.doGetAsyn(url + "list", params, Item.class, callBack, 2);
		awaitCallback();
		assertEquals("success", kind);
		// An array reply with a success callback yields a list of Item objects, in the order of
		// the reply.
		List<?> list = (ArrayList<?>) info;
		assertEquals(2, list.size());
		assertEquals("乙", ((Item) list.get(1)).name);
		// For GET the parameters go into the query string and the body is empty, so received ends
		// right after the newline.
		assertEquals("GET /Test/list?m_id=7\n", received);

		kind = null;
		reply = "{\"name\":\"丙\"}";
		File file = File.createTempFile("pic", ".jpg");
		FileWriter writer = new FileWriter(file);
		writer.write("PICTURE");
		writer.close();
		Map<String, Object> parts = new HashMap<String, Object>();
		parts.put("nickname", "小明");
		parts.put("head_pic", file);
		// A File value is sent as a file part with its name, and the String value as a plain form
		// field.
		helper.doPostUrl(url + "edit", parts, Item.class, callBack, 3);
		awaitCallback();
		assertEquals("success", kind);
		assertEquals("丙", ((Item) info).name);
		assertTrue(received.contains("name=\"nickname\"") && received.contains("小明"));
		assertTrue(received.contains("name=\"head_pic\"; filename=\"" + file.getName() + "\"")
				&& received.contains("PICTURE"));
	}
}
