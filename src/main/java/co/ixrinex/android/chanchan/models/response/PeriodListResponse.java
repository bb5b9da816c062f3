/*
 * Gson response carrying only a list of periods, with no paging URL.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.PeriodModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PeriodListResponse {
    @SerializedName("items")
    public ArrayList<PeriodModel> items;
}
