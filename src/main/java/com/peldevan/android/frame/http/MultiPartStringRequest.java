/*
 * Holds the text and file fields added by HttpHelper.doPostUrl. When Volley asks for the body, it
 * writes them as one multipart/form-data byte array in insertion order. The reply still goes
 * through StringRequest's string handling to the listeners.
 */
package com.peldevan.android.frame.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST sent as multipart/form-data: text fields first, then the files; the reply is read as a
 * String.
 */
public class MultiPartStringRequest extends StringRequest implements MultiPartRequest {

	/**
	 * Fixed once when the class loads, so every request in the process uses this boundary. The
	 * content type header and the body must use the same value.
	 */
	private static final String BOUNDARY = "----forfans" + System.currentTimeMillis();
	/**
	 * LinkedHashMap keeps parts in the order they were added; adding a name again replaces its
	 * earlier part.
	 */
	private final Map<String, String> stringUploads = new LinkedHashMap<String, String>();
	private final Map<String, File> fileUploads = new LinkedHashMap<String, File>();

	public MultiPartStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
	}

	@Override
	public void addStringUpload(String name, String value) {
		stringUploads.put(name, value);
	}

	@Override
	public void addFileUpload(String param, File rawFile) {
		fileUploads.put(param, rawFile);
	}

	@Override
	public Map<String, String> getStringUploads() {
		return stringUploads;
	}

	@Override
	public Map<String, File> getFileUploads() {
		return fileUploads;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> entry : stringUploads.entrySet()) {
				// Each text part is the boundary line, its headers and a blank line, then the
				// UTF-8 value and a CRLF.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
						.getBytes("UTF-8"));
				// Values must not be null; HttpHelper.doPostUrl turns null into an empty string.
				out.write(entry.getValue().getBytes("UTF-8"));
				out.write("\r\n".getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> entry : fileUploads.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"; filename=\"" + entry.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// The whole file is read into memory, because the body is built as one byte array.
				InputStream in = new FileInputStream(entry.getValue());
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary with two trailing dashes ends the body.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// getBody may only throw AuthFailureError, so a read error, such as a missing file, is
			// wrapped in it.
			throw new AuthFailureError("multipart body: " + e.getMessage());
		}
		return out.toByteArray();
	}
}
