/*
 * Stores the signed-in user in the app's shared preferences: the whole UserModel as Gson JSON, a
 * derived profile status, the access token and a token-sent flag. saveUser writes the user, status
 * and token together. loadUser and getAccessToken read them back, and clearUser wipes the whole
 * file. getUserStatus reports 0 whenever no token is stored, whatever status was saved.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;

public class UserPrefs extends AppPreferences {

	public static String getAccessToken(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getString("somethingUAT", null);
	}

	// 2 when both full name and username are set, otherwise 1
	public static int statusOf(UserModel result) {
		int status = 0;
		String name = result.fullName;
		String username = result.username;

		// status starts at 0 and is always raised once, so this method never returns 0.
		// getUserStatus uses 0 to mean that no token is stored.
		status++;
		// An empty string counts as set; only a null name or username keeps the result at 1.
		if (name != null && username != null) {
			status++;
		}
		return status;
	}

	public static void saveUser(Context context, UserModel result) {
		SharedPreferences prefs = getSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		String currentUser = MyApplication.getInstance().newGson().toJson(result);
		edit.putString("somethingUM", currentUser);
		edit.putInt("somethingUS", statusOf(result));
		// A null token leaves any earlier stored token in place rather than removing it.
		if (result.accessToken != null)
			edit.putString("somethingUAT", result.accessToken);
		// apply returns before the disk write finishes.
		edit.apply();
	}

	public static UserModel loadUser(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		UserModel user = null;
		try {
			// When nothing is stored, Gson returns null for the null string. Malformed JSON
			// throws, is swallowed, and also yields null.
			String str = prefs.getString("somethingUM", null);
			user = MyApplication.getInstance().newGson().fromJson(str, UserModel.class);
		} catch (Exception e) {
		}
		return user;
	}

	/**
	 * Removes every key in this preferences file, including the token-sent flag. It writes
	 * synchronously with commit.
	 */
	public static void clearUser(Context context) {
		SharedPreferences preferences = getSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.clear();
		edit.commit();
	}

	public static int getUserStatus(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		String token = getAccessToken(context);
		int status = 0;
		if (token != null) {
			// Falls back to 0 when a token exists but no status was saved.
			status = prefs.getInt("somethingUS", 0);
		}
		return status;
	}

	public static boolean isTokenSent(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		// Reads false until setTokenSent(true) has stored the flag.
		return prefs.getBoolean("somethingSGTTS", false);
	}

	public static void setTokenSent(Context context, boolean flag) {
		SharedPreferences prefs = getSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("somethingSGTTS", flag);
		editor.apply();
	}
}
