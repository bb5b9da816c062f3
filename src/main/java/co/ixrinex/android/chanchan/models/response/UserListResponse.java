/*
 * Gson response with a count and a list of invite entries, each wrapping one user; users is
 * matched by its own field name.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.UserModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserListResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("items")
    public ArrayList<InviteResponse> items;
    public ArrayList<UserModel> users;
}
