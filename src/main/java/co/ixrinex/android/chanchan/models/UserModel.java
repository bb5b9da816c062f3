/*
 * Carries a user's profile, token, settings, rank, points and coins as read from JSON by Gson, and
 * parcels only part of it. Only id, phone, username, status, imagePath, fullName, createdAt,
 * accessToken and carrier are written and read, in that order. All other fields come out of the
 * Parcel at their defaults, either null or 0. Equality and hashCode both use id, username,
 * imagePath and fullName, so a changed name or picture makes an otherwise identical user unequal.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserModel implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("phone")
    public String phone;

    @SerializedName("username")
    public String username;

    @SerializedName("status")
    public int status;

    @SerializedName("imagePath")
    public String imagePath;

    @SerializedName("fullName")
    public String fullName;

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("settings")
    public SettingsModel settings;

    /**
     * This is an Integer so that a user without a rank can stay null, unlike previousRank, which
     * defaults to 0.
     */
    @SerializedName("rank")
    public Integer rank;

    @SerializedName("previousRank")
    public int previousRank;

    @SerializedName("earnedPoints")
    public int earnedPoints;

    @SerializedName("backgroundColor")
    public String backgroundColor;

    @SerializedName("textColor")
    public String textColor;

    @SerializedName("badge")
    public String badge;

    @SerializedName("carrier")
    public String carrier;

    @SerializedName("coins")
    public long coins;

    // Not serialized by Gson; only travels through the Parcel.
    public long createdAt;

    public UserModel() {
    }

    /**
     * Reads the nine fields in the order writeToParcel writes them. Settings, rank, points,
     * colours, badge and coins are not in the Parcel and stay at their defaults.
     */
    protected UserModel(Parcel in) {
        this.id = in.readLong();
        this.phone = in.readString();
        this.username = in.readString();
        this.status = in.readInt();
        this.imagePath = in.readString();
        this.fullName = in.readString();
        this.createdAt = in.readLong();
        this.accessToken = in.readString();
        this.carrier = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.username);
        dest.writeInt(this.status);
        dest.writeString(this.imagePath);
        dest.writeString(this.fullName);
        dest.writeLong(this.createdAt);
        dest.writeString(this.accessToken);
        dest.writeString(this.carrier);
    }

    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserModel)) return false;

        UserModel userModel = (UserModel) o;

        // Each string is compared null-safely, so two nulls match but a null and a non-null do
        // not. The last clause is a double-negated form of the same test.
        return id == userModel.id &&
                (username != null ? username.equals(userModel.username) : userModel.username == null) &&
                (imagePath != null ? imagePath.equals(userModel.imagePath) : userModel.imagePath == null) &&
                !(fullName != null ? !fullName.equals(userModel.fullName) : userModel.fullName != null);

    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same four fields that equals uses, with null strings
        // counting as 0. This means equal users always hash alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        return result;
    }
}
