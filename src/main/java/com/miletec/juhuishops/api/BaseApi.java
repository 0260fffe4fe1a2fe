/*
 * Sends one HTTP request and parses the reply body as a JSON object. POST callers pass fields,
 * which are form-encoded; GET callers pass none, and that null body is what selects GET inside
 * request. Any status other than 200 is also thrown, after the body has been read.
 */
package com.miletec.juhuishops.api;

import android.content.Context;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API classes' common base: one HTTP call to the shop server, whose reply is a JSON object.
 * A failed connection or a reply that is not JSON becomes a MyException, never a null result.
 */
public class BaseApi {
	/**
	 * Used for both the connect timeout and the read timeout, so each phase can wait up to 15 s.
	 */
	private static final int TIMEOUT_MS = 15000;

	protected Context mContext;

	public BaseApi(Context context) {
		mContext = context;
	}

	/** Posts the fields as a UTF-8 form. */
	protected JSONObject getJsonResponseByPost(String url, List<NameValuePair> params) throws MyException {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as an empty field: name "a b" with a null value becomes
				// "a+b=".
				String value = pair.getValue() == null ? "" : pair.getValue();
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// Java requires every runtime to support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		return request(url, form.toString().getBytes(StandardCharsets.UTF_8));
	}

	protected JSONObject getJsonResponseByGet(String url) throws MyException {
		return request(url, null);
	}

	private JSONObject request(String url, byte[] form) throws MyException {
		String body;
		int status;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (form != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form);
				out.close();
			}
			status = connection.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream, which can be null;
			// the loop and the close both check for that.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			if (in != null) {
				in.close();
			}
			connection.disconnect();
			body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any I/O or URL error, a timeout included, is reported as NETWORK_ERROR.
			throw new MyException(ErrorType.getErrorBody(-1), ErrorType.NETWORK_ERROR);
		}
		// A readable body with a 3xx or error status is discarded here in favour of a request
		// error.
		if (status != HttpURLConnection.HTTP_OK) {
			throw new MyException(ErrorType.getErrorBody(-1), ErrorType.NETWORK_REQUEST_ERROR);
		}
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			// A 200 reply whose body is not a JSON object is reported with code -1.
			throw new MyException(ErrorType.getErrorBody(-1), -1);
		}
	}
}
