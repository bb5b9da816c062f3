/*
 * One Gson-parsed page of leagues, with nextUrl pointing at the following page when the reply has
 * one.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.LeagueModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeagueListResponse {
    @SerializedName("items")
    public ArrayList<LeagueModel> items;
    @SerializedName("nextUrl")
    public String nextUrl;
}
