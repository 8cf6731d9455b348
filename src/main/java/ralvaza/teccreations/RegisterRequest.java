/*
 * Posts a registration form to the dashboard and reports whether the answer was "registered". send
 * reads the stored flag, encodes the fields, and hands the transfer to DashBoardApi.request.
 */
package ralvaza.teccreations;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Registers the app's id with the dashboard, with the stored limit-ad-tracking flag.
 */
public class RegisterRequest {
	private final Context context;

	public RegisterRequest(Context context) {
		this.context = context;
	}

	/**
	 * Returns whether the dashboard registered the id. Throws when it cannot be reached.
	 */
	public boolean send(String id) throws IOException {
		// If the flag was never stored, this defaults to false.
		boolean limitAdTracking = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("isLimitAdTrack", false);
		// The boolean is appended as the plain text true or false, which needs no encoding; for
		// example package=p&id=abc&lat=false.
		String form = "package="
				+ URLEncoder.encode(context.getPackageName(), "UTF-8") + "&id="
				+ URLEncoder.encode(id, "UTF-8") + "&lat=" + limitAdTracking;
		return "registered".equals(new DashBoardApi(context).request(
				"register", form));
	}
}
