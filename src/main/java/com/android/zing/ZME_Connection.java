/*
 * Both calls POST through a new HttpClient with 30-second connect and read timeouts, then hand the
 * reply to answer(). That method reads the whole body as UTF-8 and parses it as JSON. Callers get
 * a JSONObject or JSONArray back. A server error_code is thrown as ZME_Error, and an HTTP failure
 * without JSON becomes HttpException from request() or IOException from upload(). ZME_Error is an
 * Error, so it is not declared in the throws clauses.
 */
package com.android.zing;

import com.android.zing.api.ZME_ASyncGraphAPI;
import com.android.zing.multipart.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * HTTP calls to the Zing Me servers: POSTs the parameters and returns the JSON of the answer
 * (JSONObject or JSONArray). An answer with a non-zero "error_code" is thrown as ZME_Error.
 */
public final class ZME_Connection {

	/**
	 * Milliseconds; used both for opening the connection and for each wait on the socket.
	 */
	private static final int TIMEOUT = 30000;

	public static Object request(String url, Map<String, String> params) throws IOException, HttpException {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// A null map sends an empty form body.
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

		// A fresh client on every call, so no connection or cookie state carries over between
		// requests.
		Object json = answer(newClient().execute(post));
		if (json == null) {
			throw new HttpException("HTTP error from " + url);
		}
		return json;
	}

	/**
	 * Builds the multipart pieces by hand: one part for each parameter, then the header of the
	 * file part. The closing boundary is passed as well, so MultipartEntity can send the file
	 * bytes between them and report progress to the listener.
	 */
	public static Object upload(File file, String url, Map<String, String> params, ZME_ASyncGraphAPI.RequestListener listener, int bufferSize) throws IOException {
		String boundary = MultipartEntity.BOUNDARY;

		ByteArrayOutputStream fields = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// A null parameter value is sent as an empty field.
				String value = e.getValue() == null ? "" : e.getValue();
				fields.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ value + "\r\n").getBytes("UTF-8"));
			}
		}
		byte[] header = ("--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
		byte[] end = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");

		MultipartEntity entity = new MultipartEntity(file, header, fields.toByteArray(), end, bufferSize);
		entity.setListener(listener);
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);

		Object json = answer(newClient().execute(post));
		if (json == null) {
			throw new IOException("HTTP error from " + url);
		}
		return json;
	}

	private static DefaultHttpClient newClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		return new DefaultHttpClient(httpParams);
	}

	// the JSON of the answer; null when an HTTP error status comes without JSON
	private static Object answer(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		// The whole body is read into memory before parsing.
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		Object json = null;
		try {
			// Leading and trailing whitespace is trimmed; text that is not JSON leaves json null
			// or a plain value.
			json = new JSONTokener(body == null ? "" : body.trim()).nextValue();
		} catch (JSONException e) {
		}
		// Example: an HTML page with status 500 returns null, which the caller turns into its own
		// exception; the same page with status 200 is thrown as ZME_Error -10001.
		if (!(json instanceof JSONObject) && !(json instanceof JSONArray)) {
			if (status != 200) {
				return null;
			}
			throw new ZME_Error("JSON decode error", -10001);
		}
		if (json instanceof JSONObject) {
			JSONObject obj = (JSONObject) json;
			// A missing error_code counts as 0, meaning success; a JSONArray answer is never
			// checked for one.
			int code = obj.optInt("error_code", 0);
			if (code != 0) {
				// Without error_message, code 5 gives the message "Error 5".
				throw new ZME_Error(obj.optString("error_message", "Error " + code), code);
			}
		}
		return json;
	}
}
