/*
 * Gson shape of an error reply: a message and an optional redirect URL.
 */
package co.ixrinex.android.chanchan.models.response;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("redirectUrl")
    public String redirectUrl;
}
