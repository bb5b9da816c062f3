package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import co.ixrinex.android.libraries.helper.BaseHelper;

import java.util.UUID;

/**
 * The device's id for the server: made once from ANDROID_ID (a random one when that is missing or
 * the well-known faulty value) and kept in the preferences, so it stays the same.
 */
public class UdidProvider {

    private static final String KEY_UDID = "somethingUDID";
    private static final String FAULTY_ANDROID_ID = "9774d56d682e549c";

    private final Context context;

    public UdidProvider(Context context) {
        this.context = context;
    }

    public UUID getUdid() {
        SharedPreferences preferences = BaseHelper.getPreferences(context);
        String saved = preferences.getString(KEY_UDID, null);
        if (saved != null)
            return UUID.fromString(saved);

        UUID udid;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty() && !FAULTY_ANDROID_ID.equals(androidId)) {
            try {
                udid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                udid = UUID.randomUUID();
            }
        } else {
            udid = UUID.randomUUID();
        }
        preferences.edit().putString(KEY_UDID, udid.toString()).apply();
        return udid;
    }
}

