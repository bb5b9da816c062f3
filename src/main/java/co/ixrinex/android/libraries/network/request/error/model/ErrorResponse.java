package co.ixrinex.android.libraries.network.request.error.model;

import com.google.gson.annotations.SerializedName;

/**
 * A failed request as the screens see it: the HTTP status (600 when no answer came), the
 * server's message and the tag of the request that failed. Also the base of error bodies parsed
 * with Gson, whose "message" lands here.
 */
public class ErrorResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("tag")
    public String tag;

    public ErrorResponse() {
    }

    public ErrorResponse(int code, String message, String tag) {
        this.code = code;
        this.message = message;
        this.tag = tag;
    }
}
