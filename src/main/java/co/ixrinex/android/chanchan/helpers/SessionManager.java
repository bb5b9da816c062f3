/*
 * Ends a login by wiping stored user preferences and the user and token held on MyApplication,
 * then relaunches the app's launcher activity in a fresh task. It also reads a pending message
 * string from shared preferences. One lazily created instance serves all callers.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.libraries.util.AppSettings;

public class SessionManager extends AppSettings {

	private static SessionManager instance;

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void logout(Context context) {
		// Saved preferences are cleared first, synchronously, so the relaunched app finds no
		// stored user.
		UserPrefs.clearUser(context);
		MyApplication.getInstance().setUser(null);
		MyApplication.getInstance().setUserToken(null);
		restartApp(context);
	}

	@Override
	public void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// NEW_TASK is needed to start an activity from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Combined with NEW_TASK, CLEAR_TASK drops the existing back stack, so the relaunched
		// activity starts alone.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public String getPendingMessage(Context context) {
		SharedPreferences prefs = AppPreferences.getSharedPreferences(context);
		// Returns an empty string when no message is stored.
		return prefs.getString("somethingAPUPME", "");
	}

}
