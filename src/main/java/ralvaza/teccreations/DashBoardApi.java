/*
 * Sends one-line requests to the dashboard at the base address in the dashboard_url resource.
 * isAppActive builds an encoded query and passes it to request. request opens its own connection,
 * optionally posts a form, and returns the trimmed first line of the reply, which callers compare
 * with a fixed word.
 */
package ralvaza.teccreations;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP calls to the app's dashboard, at the address of the string resource dashboard_url.
 */
public class DashBoardApi {
	/**
	 * Paths are appended to this with no separator, so the resource value must already end where a
	 * path can start.
	 */
	private final String dashboardUrl;

	public DashBoardApi(Context context) {
		dashboardUrl = context.getString(R.string.dashboard_url);
	}

	/**
	 * Asks the dashboard whether the app with this package (and version, when not null) is active.
	 * Throws when the dashboard cannot be reached.
	 */
	public boolean isAppActive(String packageName, String version)
			throws IOException {
		String query = "active?package=" + URLEncoder.encode(packageName, "UTF-8");
		if (version != null) {
			query += "&version=" + URLEncoder.encode(version, "UTF-8");
		}
		// Any other trimmed reply counts as inactive, including an empty body.
		return "active".equals(request(query, null));
	}

	/**
	 * GETs the path, or POSTs the form body when there is one, and returns the answer's first line.
	 */
	String request(String path, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(dashboardUrl
				+ path).openConnection();
		try {
			if (form != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String line = reader.readLine();
			reader.close();
			// A reply with no lines gives an empty string rather than null, so callers' equals
			// checks never see null.
			return line == null ? "" : line.trim();
		} finally {
			// This runs even when writing or reading throws, so every call releases its
			// connection.
			connection.disconnect();
		}
	}
}
