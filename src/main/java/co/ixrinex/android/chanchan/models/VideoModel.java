/*
 * Carries one video with its links, counters, publish date, lock flag and content group, filled
 * from JSON by Gson, plus a likeState field. writeToParcel and the Parcel constructor use one
 * order, with likeState placed between url and locked. publishDate goes as epoch milliseconds with
 * -1 for null, and contentGroupId goes behind a presence byte.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VideoModel implements Parcelable {
    @SerializedName("id")
    public long id;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("fileUri")
    public String fileUri;

    @SerializedName("title")
    public String title;

    @SerializedName("likes")
    public int likes;

    @SerializedName("viewCount")
    public int viewCount;

    @SerializedName("publishDate")
    public Date publishDate;

    @SerializedName("description")
    public String description;

    @SerializedName("url")
    public String url;

    @SerializedName("locked")
    public boolean locked;

    /**
     * This is a Long rather than a long so that a missing content group stays null through the
     * Parcel.
     */
    @SerializedName("contentGroupId")
    public Long contentGroupId;

    // Not serialized by Gson; only travels through the Parcel.
    public int likeState;

    public VideoModel() {
    }

    /**
     * Reads in the exact order of writeToParcel. Moving likeState or any other field in one method
     * but not the other shifts all the values after it.
     */
    protected VideoModel(Parcel in) {
        this.id = in.readLong();
        this.thumb = in.readString();
        this.fileUri = in.readString();
        this.title = in.readString();
        this.likes = in.readInt();
        this.viewCount = in.readInt();
        long tmpPublishDate = in.readLong();
        this.publishDate = tmpPublishDate == -1 ? null : new Date(tmpPublishDate);
        this.description = in.readString();
        this.url = in.readString();
        this.likeState = in.readInt();
        this.locked = in.readByte() != 0;
        // A 0 yields null without reading further. Otherwise the following long is the group id.
        this.contentGroupId = in.readByte() == 0 ? null : in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.thumb);
        dest.writeString(this.fileUri);
        dest.writeString(this.title);
        dest.writeInt(this.likes);
        dest.writeInt(this.viewCount);
        // -1 stands for a null publishDate, and the constructor maps it back to null.
        dest.writeLong(this.publishDate != null ? this.publishDate.getTime() : -1);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeInt(this.likeState);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        if (this.contentGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.contentGroupId);
        }
    }

    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
}
