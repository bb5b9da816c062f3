/*
 * Turns any object into an org.json JSONObject or JSONArray by serialising it with a new Gson from
 * MyApplication and parsing the resulting text. Any exception along the way, including text of the
 * wrong JSON kind, is swallowed and gives null.
 */
package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.chanchan.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {

    public static JSONObject toJsonObject(Object data) {
        JSONObject result = null;

        try {
            result = new JSONObject(MyApplication
                    .getInstance()
                    .newGson()
                    .toJson(data));
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * A value whose JSON is an object, not a list, fails to parse here and yields null.
     */
    public static JSONArray toJsonArray(Object data) {
        JSONArray result = null;

        try {
            result = new JSONArray(MyApplication
                    .getInstance()
                    .newGson()
                    .toJson(data));
        } catch (Exception e) {
        }

        return result;
    }
}
