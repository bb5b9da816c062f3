/*
 * One Gson-parsed page of news items, with nextUrl pointing at the following page when present.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.NewsModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsListResponse {
    @SerializedName("items")
    public ArrayList<NewsModel> items;
    @SerializedName("nextUrl")
    public String nextUrl;
}
