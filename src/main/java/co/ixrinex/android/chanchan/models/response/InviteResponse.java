/*
 * Gson wrapper around a single user object read from the "invitedUser" key.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.UserModel;

import com.google.gson.annotations.SerializedName;

public class InviteResponse {
    @SerializedName("invitedUser")
    public UserModel invitedUser;
}
