/*
 * Error payload that adds a prediction, which Gson fills from the JSON field named prediction.
 */
package co.ixrinex.android.chanchan.request.response;

import co.ixrinex.android.chanchan.models.PredictionModel;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.google.gson.annotations.SerializedName;

public class PredictionResponse extends ErrorResponse {
	/**
	 * Stays null when the body has no prediction field.
	 */
	@SerializedName("prediction")
	public PredictionModel prediction;
}
