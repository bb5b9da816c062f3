/*
 * Carries one news item (titles, lead, body text, images, view count, lock flag and content
 * group), filled from JSON by Gson and parcelled to pass between Android components. The Parcel
 * layout follows the declaration order exactly. The Date goes as epoch milliseconds with -1 for
 * null, booleans go as one byte, and the nullable contentGroupId goes behind a presence byte.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NewsModel implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("longTitle")
    public String longTitle;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("lead")
    public String lead;

    @SerializedName("text")
    public String text;

    @SerializedName("featured")
    public boolean featured;

    @SerializedName("thumbUrl")
    public String thumbUrl;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("lastUpdate")
    public Date lastUpdate;

    @SerializedName("viewCount")
    public int viewCount;

    @SerializedName("url")
    public String url;

    @SerializedName("time")
    public String time;

    @SerializedName("locked")
    public boolean locked;

    /**
     * This is a Long rather than a long so that a news item with no content group stays null
     * through both Gson and the Parcel.
     */
    @SerializedName("contentGroupId")
    public Long contentGroupId;

    public NewsModel() {
    }

    /**
     * Must read the fields in the exact order writeToParcel writes them, because a mismatch shifts
     * every later value.
     */
    protected NewsModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.longTitle = in.readString();
        this.subTitle = in.readString();
        this.lead = in.readString();
        this.text = in.readString();
        this.featured = in.readByte() != 0;
        this.thumbUrl = in.readString();
        this.imageUrl = in.readString();
        long tmpLastUpdate = in.readLong();
        // -1 marks a missing lastUpdate, and any other value is the time in epoch milliseconds.
        this.lastUpdate = tmpLastUpdate == -1 ? null : new Date(tmpLastUpdate);
        this.viewCount = in.readInt();
        this.url = in.readString();
        this.time = in.readString();
        this.locked = in.readByte() != 0;
        // The presence byte decides whether a long follows. A 0 gives null and nothing more is
        // read.
        this.contentGroupId = in.readByte() == 0 ? null : in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.longTitle);
        dest.writeString(this.subTitle);
        dest.writeString(this.lead);
        dest.writeString(this.text);
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.lastUpdate != null ? this.lastUpdate.getTime() : -1);
        dest.writeInt(this.viewCount);
        dest.writeString(this.url);
        dest.writeString(this.time);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        // Writes 0 alone for null, or 1 followed by the long, which matches the readByte check in
        // the constructor.
        if (this.contentGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.contentGroupId);
        }
    }

    public static final Parcelable.Creator<NewsModel> CREATOR = new Parcelable.Creator<NewsModel>() {
        @Override
        public NewsModel createFromParcel(Parcel source) {
            return new NewsModel(source);
        }

        @Override
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
        }
    };
}
