/*
 * Gson response for one home page load, bundling the videos, news and matches lists.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.chanchan.models.VideoModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeResponse {
    @SerializedName("videos")
    public ArrayList<VideoModel> videos;
    @SerializedName("news")
    public ArrayList<NewsModel> news;
    @SerializedName("matches")
    public ArrayList<MatchModel> matches;
    /**
     * URL of the next page; Gson leaves it null when the reply has no "nextUrl" key.
     */
    @SerializedName("nextUrl")
    public String nextUrl;
}
