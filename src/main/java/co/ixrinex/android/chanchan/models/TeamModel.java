/*
 * Parcels a team's name and logo so it can travel in intents and bundles, with the same write and
 * read order on both sides.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A team of a match: its name and logo URL.
 */
public class TeamModel implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("logo")
    public String logo;

    public TeamModel() {
    }

    /**
     * Reads name and then logo, matching writeToParcel, and readString gives back null for a field
     * that was written as null.
     */
    protected TeamModel(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.logo);
    }

    /**
     * Used by Android to recreate a team, or an array of teams, from a Parcel.
     */
    public static final Parcelable.Creator<TeamModel> CREATOR = new Parcelable.Creator<TeamModel>() {
        @Override
        public TeamModel createFromParcel(Parcel source) {
            return new TeamModel(source);
        }

        @Override
        public TeamModel[] newArray(int size) {
            return new TeamModel[size];
        }
    };
}
