/*
 * Gson request body pairing app info with a device id and a token; callers fill the public fields
 * directly, as there is no constructor.
 */
package co.ixrinex.android.chanchan.models.request;

import co.ixrinex.android.libraries.model.api.payload.AppInfo;

import com.google.gson.annotations.SerializedName;

public class AppRegistrationRequest {
    @SerializedName("applicationInfo")
    public AppInfo applicationInfo;
    @SerializedName("udid")
    public String udid;
    @SerializedName("token")
    public String token;
}
