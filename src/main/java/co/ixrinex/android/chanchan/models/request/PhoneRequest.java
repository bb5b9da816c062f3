/*
 * Gson request body holding just the phone number, set once through the constructor.
 */
package co.ixrinex.android.chanchan.models.request;

import com.google.gson.annotations.SerializedName;

public class PhoneRequest {
    @SerializedName("phone")
    public String phone;

    public PhoneRequest(String phone) {
        this.phone = phone;
    }
}
