/*
 * Gson request body for checking a code against a phone number and id, carrying the device info.
 */
package co.ixrinex.android.chanchan.models.request;

import co.ixrinex.android.libraries.model.api.payload.AppInfo;
import co.ixrinex.android.libraries.model.api.payload.DeviceInfo;

import com.google.gson.annotations.SerializedName;

public class CodeVerificationRequest {
    @SerializedName("phone")
    public String phone;
    @SerializedName("id")
    public long id;
    @SerializedName("code")
    public String code;

    @SerializedName("deviceInfo")
    public DeviceInfo deviceInfo;

    /**
     * Only the app version is kept from applicationInfo, copied onto the passed DeviceInfo, which
     * is changed in place; both arguments must be non-null.
     */
    public CodeVerificationRequest(String phone, long id, String code,
                                   AppInfo applicationInfo,
                                   DeviceInfo deviceInfo) {
        this.code = code;
        this.id = id;
        this.phone = phone;
        this.deviceInfo = deviceInfo;
        this.deviceInfo.appVersion = applicationInfo.appVersion;
    }
}
