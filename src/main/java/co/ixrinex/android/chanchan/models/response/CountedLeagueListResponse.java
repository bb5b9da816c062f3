/*
 * Gson response with a list of leagues plus a separate count, read from the "count" and "items"
 * keys.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.LeagueModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountedLeagueListResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("items")
    public ArrayList<LeagueModel> items;
}
