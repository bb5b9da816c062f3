/*
 * Answers network questions through the system ConnectivityManager: whether Wi-Fi is connected,
 * and whether the active connection counts as high speed. A static context, replaced on each
 * getInstance call, backs every query. It also formats an API URL, splits a query string into a
 * map and converts objects to JSONObject through the application's Gson.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.ixrinex.android.libraries.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    /**
     * Set on each getInstance call. Every query, and the Wi-Fi settings callback, use the last
     * context passed.
     */
    private static Context context;

    private static NetworkUtils instance;

    // Opens the Wi-Fi settings when a dialog with request code 100 is confirmed
    private DialogHelper.DialogCallback wifiSettingsCallback = new DialogHelper.EmptyDialogCallback() {
        @Override
        public void onPositiveClick(int requestCode) {
            switch (requestCode) {
                case 100:
                    // Started from the last stored context. Other request codes do nothing.
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNegativeClick(int requestCode) {
        }

        @Override
        public void onNeutralClick(int requestCode) {
        }
    };

    @Deprecated
    public static NetworkUtils getInstance(Context c) {

        if (instance == null) {
            instance = new NetworkUtils();
        }

        context = c;

        return instance;
    }

    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; both checks below handle that.
        return connectivityManager.getActiveNetworkInfo();
    }

    public boolean isWifiConnected() {
        boolean isWifiConnected = false;

        NetworkInfo activeNetwork = getActiveNetworkInfo();
        if (activeNetwork != null &&
                activeNetwork.isConnected() &&
                activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            isWifiConnected = true;

        return isWifiConnected;
    }

    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;

        NetworkInfo activeNetwork = getActiveNetworkInfo();
        // Needs both a connection and a fast type, so a connected EDGE link reports unavailable.
        if (activeNetwork != null &&
                activeNetwork.isConnected()
                && isHighSpeedNetwork(activeNetwork.getType(), activeNetwork.getSubtype()))
            isNetworkAvailable = true;

        return isNetworkAvailable;
    }

    // Wi-Fi counts as high speed; for mobile networks only the listed fast subtypes do
    public boolean isHighSpeedNetwork(int type, int subtype) {

        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Unlisted subtypes, and network types other than Wi-Fi and mobile, count as slow.
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    public static String buildApiUrl(long appId, String UDID) {
        // %s formats the long appId as its decimal digits.
        return String.format("http://backend.example/api/v1?appId=%s&udid=%s", appId, UDID);
    }



    public static Map<String, String> parseQueryString(String url) {
        // Expects only the part after '?'. Given a=1&b=2 it returns {a=1, b=2}; with a full URL
        // the path would stay in the first key.
        String params[] = url.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            // A pair without '=' makes index 1 throw ArrayIndexOutOfBoundsException. A later
            // duplicate name overwrites the earlier value, and a=b=c keeps only b.
            String name = param.split("=")[0];
            String value = param.split("=")[1];
            map.put(name, value);
        }

        return map;
    }

    protected static JSONObject serializeToJson(Object data) {
        JSONObject jsonObject = null;
        try {
            // Round-trips through Gson's JSON text. A JSONException is swallowed and null is
            // returned.
            jsonObject = new JSONObject(BaseApplication.getInstance().getGson().toJson(data));
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }
}
