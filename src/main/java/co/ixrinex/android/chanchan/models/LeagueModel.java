/*
 * Carries one league, filled from JSON by Gson through the @SerializedName keys and passed between
 * Android components as a Parcelable. A Parcel stores values without names, so writeToParcel and
 * the Parcel constructor must handle the same twelve fields in the same order. The nested
 * PeriodModel travels inside it through writeValue and readValue.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeagueModel implements Parcelable {
    @SerializedName("id")
    public long id;

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("cover")
    public String cover;

    @SerializedName("currentPeriod")
    public PeriodModel currentPeriod;

    @SerializedName("persianType")
    public String persianType;

    @SerializedName("tags")
    public String tags;

    @SerializedName("locked")
    public boolean locked;

    @SerializedName("rank")
    public int rank;

    @SerializedName("previousRank")
    public int previousRank;

    @SerializedName("competitionId")
    public long competitionId;

    /**
     * No-argument constructor, used by Gson and by code that fills the public fields directly.
     */
    public LeagueModel() {
    }

    protected LeagueModel(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.cover = in.readString();
        // readValue reads the type tag that writeValue wrote, so a null currentPeriod comes back
        // as null. The class loader lets it find PeriodModel's CREATOR.
        this.currentPeriod = (PeriodModel) in.readValue(PeriodModel.class.getClassLoader());
        this.persianType = in.readString();
        this.tags = in.readString();
        // locked is stored as one byte, and any non-zero value reads as true.
        this.locked = in.readByte() != 0;
        this.rank = in.readInt();
        this.previousRank = in.readInt();
        this.competitionId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.cover);
        dest.writeValue(this.currentPeriod);
        dest.writeString(this.persianType);
        dest.writeString(this.tags);
        // Writes 1 for true and 0 for false, which matches the readByte test in the constructor.
        dest.writeByte(locked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.rank);
        dest.writeInt(this.previousRank);
        dest.writeLong(this.competitionId);
    }

    public static final Parcelable.Creator<LeagueModel> CREATOR = new Parcelable.Creator<LeagueModel>() {
        @Override
        public LeagueModel createFromParcel(Parcel source) {
            return new LeagueModel(source);
        }

        @Override
        public LeagueModel[] newArray(int size) {
            return new LeagueModel[size];
        }
    };
}
