/*
 * Builds the URL with any encoded parameters, opens one HttpURLConnection and, for POST or PUT,
 * writes a JSON body. It reads the whole reply when the status is in the 2xx range. Every failure,
 * including a non-2xx status or any exception, comes back as null, so callers test for null.
 */
package belvotec.onlineexam.liveexam;

import belvotec.onlineexam.helper.AppConstant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes one HTTP call and returns the reply body, or null when the call fails.
 */
public class ServiceHandler {
	/**
	 * Any method value other than POST or PUT sends a GET, since the connection's request method
	 * is then left at its default.
	 */
	public final static int GET = 1;
	public final static int POST = 2;
	public final static int PUT = 3;

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null, null);
	}

	/**
	 * POST and PUT send body as JSON; params, when given, are added to the query string.
	 */
	public String makeServiceCall(String url, int method, String body,
			HashMap<String, String> params) {
		try {
			if (params != null) {
				for (Map.Entry<String, String> p : params.entrySet()) {
					// The first parameter starts the query with "?" and the rest use "&": "a" with
					// k=v gives "a?k=v". Keys and values are UTF-8 encoded, so a space becomes
					// "+". A null key or value throws, and the call returns null.
					url += (url.contains("?") ? "&" : "?") + URLEncoder.encode(p.getKey(), "UTF-8")
							+ "=" + URLEncoder.encode(p.getValue(), "UTF-8");
				}
			}
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are in milliseconds; connect and read each get the same limit.
			con.setConnectTimeout((int) AppConstant.TIMEOUT);
			con.setReadTimeout((int) AppConstant.TIMEOUT);
			if (method == POST || method == PUT) {
				con.setRequestMethod(method == POST ? "POST" : "PUT");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/json");
				OutputStream out = con.getOutputStream();
				// A null body sends an empty body.
				out.write((body == null ? "" : body).getBytes("UTF-8"));
				out.close();
			}
			// Integer division keeps the first digit: 204 passes, while 404 (giving 4) or 301
			// (giving 3) return null.
			if (con.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int len;
			while ((len = in.read(b)) != -1) {
				reply.write(b, 0, len);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
