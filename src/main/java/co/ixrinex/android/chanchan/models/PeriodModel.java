/*
 * Carries one competition period with its dates, earned points, rank, banner, pricing and prize
 * details. It is filled from JSON by Gson and parcelled either on its own or nested inside
 * LeagueModel and MatchModel. writeToParcel and the Parcel constructor share one field order, and
 * here it matches the declaration order. Equality and hashCode use only id, so the same period
 * from two responses counts as one.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PeriodModel implements Parcelable {
    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("startTime")
    public Date startTime;

    @SerializedName("endTime")
    public Date endTime;

    /**
     * These are Integers so that a missing value can stay null. Both are parcelled behind a
     * presence byte.
     */
    @SerializedName("earnedPoints")
    public Integer earnedPoints;

    @SerializedName("rank")
    public Integer rank;

    @SerializedName("banner")
    public String banner;

    @SerializedName("bannerClickUrl")
    public String bannerClickUrl;

    @SerializedName("isCurrent")
    public boolean isCurrent;

    @SerializedName("currency")
    public String currency;

    @SerializedName("priceDescription")
    public String priceDescription;

    @SerializedName("price")
    public int price;

    @SerializedName("competitors")
    public int competitors;

    @SerializedName("prizeDescription")
    public String prizeDescription;

    @SerializedName("isDrawn")
    public boolean isDrawn;

    // Display text cached by PeriodWheelAdapter; travels through the Parcel.
    public String extraInfo;

    /**
     * No-argument constructor for Gson and for code that fills the fields directly.
     */
    public PeriodModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        // Both dates are written as epoch milliseconds, with -1 for null, and the constructor
        // turns -1 back into null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        if (this.earnedPoints == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.earnedPoints);
        }
        if (this.rank == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rank);
        }
        dest.writeString(this.banner);
        dest.writeString(this.bannerClickUrl);
        dest.writeByte(this.isCurrent ? (byte) 1 : (byte) 0);
        dest.writeString(this.currency);
        dest.writeString(this.priceDescription);
        dest.writeInt(this.price);
        dest.writeInt(this.competitors);
        dest.writeString(this.prizeDescription);
        dest.writeByte(this.isDrawn ? (byte) 1 : (byte) 0);
        // extraInfo is the last value, written with writeString, so a null extraInfo reads back as
        // null.
        dest.writeString(this.extraInfo);
    }

    /**
     * Reads in the exact order of writeToParcel: id, title, the two dates, the two optional ints,
     * then the rest. A shift anywhere misreads every later field, including in the classes that
     * embed a period.
     */
    protected PeriodModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        // Byte 0 means null with no int after it. Any other byte means the next int is the value.
        this.earnedPoints = in.readByte() == 0 ? null : in.readInt();
        this.rank = in.readByte() == 0 ? null : in.readInt();
        this.banner = in.readString();
        this.bannerClickUrl = in.readString();
        this.isCurrent = in.readByte() != 0;
        this.currency = in.readString();
        this.priceDescription = in.readString();
        this.price = in.readInt();
        this.competitors = in.readInt();
        this.prizeDescription = in.readString();
        this.isDrawn = in.readByte() != 0;
        this.extraInfo = in.readString();
    }

    public static final Parcelable.Creator<PeriodModel> CREATOR = new Parcelable.Creator<PeriodModel>() {
        @Override
        public PeriodModel createFromParcel(Parcel source) {
            return new PeriodModel(source);
        }

        @Override
        public PeriodModel[] newArray(int size) {
            return new PeriodModel[size];
        }
    };

    /**
     * Only id is compared, so two instances with different titles or ranks but the same id are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PeriodModel)) return false;
        PeriodModel that = (PeriodModel) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Mixes the upper 32 bits of id into the lower ones. For id 7 the upper half is 0, so the
        // hash is 7.
        return (int) (id ^ (id >>> 32));
    }
}
