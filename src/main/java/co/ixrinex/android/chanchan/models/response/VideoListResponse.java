/*
 * One Gson-parsed page of videos, with nextUrl pointing at the following page when present.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.VideoModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {
    @SerializedName("items")
    public ArrayList<VideoModel> items;
    @SerializedName("nextUrl")
    public String nextUrl;
}
