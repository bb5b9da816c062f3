package co.ixrinex.android.libraries.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Base of the preference helpers. The library keeps its settings in the app's default
 * preferences, so the app reads under the same key what the library writes.
 */
public class BaseHelper {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
