/*
 * Gson request body for signing up, carrying the phone number and name under the keys "phone" and
 * "name".
 */
package co.ixrinex.android.chanchan.models.request;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {
    @SerializedName("phone")
    public String phone;
    @SerializedName("name")
    public String name;

    public SignUpRequest(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }
}
