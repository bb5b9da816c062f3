/*
 * Reads the body of a failed Volley request as a PredictionResponse. This lets an error reply
 * carry a prediction alongside the ErrorResponse fields.
 */
package co.ixrinex.android.chanchan.request.parsing;

import android.content.Context;

import co.ixrinex.android.chanchan.request.response.PredictionResponse;
import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.network.request.error.ErrorHandler;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class ResponseParser extends ErrorHandler {

	public static PredictionResponse parsePrediction(VolleyError error, Context context) {
		NetworkResponse networkResponse = error.networkResponse;
		try {
			// An error with no network response returns null.
			if (networkResponse != null) {
				String json = new String(networkResponse.data, "UTF-8");
				// Uses the application's shared Gson. A body it cannot parse is swallowed and also
				// ends in null.
				return BaseApplication.getInstance().getGson().fromJson(json, PredictionResponse.class);
			}
		} catch (Exception e) {
		}
		return null;
	}

}
