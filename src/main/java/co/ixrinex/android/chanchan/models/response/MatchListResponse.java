/*
 * One Gson-parsed page of matches, together with the periods list and the nextUrl of the following
 * page, each read from its own key.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PeriodModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatchListResponse {
    @SerializedName("periods")
    public ArrayList<PeriodModel> periods;
    @SerializedName("items")
    public ArrayList<MatchModel> items;
    @SerializedName("nextUrl")
    public String nextUrl;
}
