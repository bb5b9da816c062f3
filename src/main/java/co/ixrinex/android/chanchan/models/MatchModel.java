/*
 * Carries one match with its teams, league, week, prediction and period, filled from JSON by Gson,
 * plus display fields. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order, which differs from the declaration order. Nullable Integers get a presence byte, Dates
 * become epoch milliseconds with -1 for null, and nested models go through writeValue. Two matches
 * are equal when their ids are equal, so collections treat a refreshed copy of a match as the same
 * match.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MatchModel implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("caption")
    public String caption;

    @SerializedName("gameDate")
    public Date gameDate;

    /**
     * This is an Integer rather than an int so that a missing score stays null. writeToParcel
     * keeps that null by writing a presence byte.
     */
    @SerializedName("hostScore")
    public Integer hostScore;

    @SerializedName("guestScore")
    public Integer guestScore;

    @SerializedName("status")
    public int status;

    @SerializedName("validTime")
    public Date validTime;

    @SerializedName("earnedPoints1")
    public int earnedPoints1;

    @SerializedName("earnedPoints2")
    public int earnedPoints2;

    @SerializedName("earnedPoints3")
    public int earnedPoints3;

    @SerializedName("earnedPoints4")
    public int earnedPoints4;

    @SerializedName("guestTeam")
    public TeamModel guestTeam;

    @SerializedName("hostTeam")
    public TeamModel hostTeam;

    @SerializedName("league")
    public LeagueModel league;

    @SerializedName("week")
    public String week;

    @SerializedName("prediction")
    public PredictionModel prediction;

    @SerializedName("predictionStatus")
    public int predictionStatus;

    @SerializedName("gameTime")
    public String gameTime;

    @SerializedName("predictionType")
    public int predictionType;

    @SerializedName("isFeatured")
    public boolean isFeatured;

    @SerializedName("period")
    public PeriodModel period;


    @SerializedName("predictionPoints")
    public int predictionPoints;

    /*
     * Display fields filled by MatchViewHelper; they travel through the Parcel.
     */

    public long dayStartMillis;

    public String displayTitle;

    public int hostScoreBackground;

    public Integer predictedHostScore;

    public int hostPredictionBackground;

    public int guestScoreBackground;

    public Integer predictedGuestScore;

    public int guestPredictionBackground;

    public String pointsText;

    public int pointsColor;

    public int pointsIcon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.caption);
        // Dates are written as epoch milliseconds, with -1 standing for null. A Date whose time is
        // exactly -1 therefore also reads back as null.
        dest.writeLong(this.gameDate != null ? this.gameDate.getTime() : -1);
        // Presence byte: 0 means null and no int follows, while 1 means an int follows. The
        // constructor reads the byte first and only then the int.
        if (this.hostScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.hostScore);
        }
        if (this.guestScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.guestScore);
        }
        dest.writeInt(this.status);
        dest.writeLong(this.validTime != null ? this.validTime.getTime() : -1);
        dest.writeInt(this.earnedPoints1);
        dest.writeInt(this.earnedPoints2);
        dest.writeInt(this.earnedPoints3);
        dest.writeInt(this.earnedPoints4);
        // writeValue tags each nested model with its type, so null teams, league and prediction
        // survive the trip. Each nested class must keep its own write order and read order in
        // step.
        dest.writeValue(this.guestTeam);
        dest.writeValue(this.hostTeam);
        dest.writeValue(this.league);
        dest.writeString(this.week);
        dest.writeValue(this.prediction);
        dest.writeInt(this.predictionStatus);
        dest.writeString(this.gameTime);
        dest.writeLong(this.dayStartMillis);
        dest.writeString(this.displayTitle);
        dest.writeInt(this.hostScoreBackground);
        if (this.predictedHostScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.predictedHostScore);
        }
        dest.writeInt(this.hostPredictionBackground);
        dest.writeInt(this.guestScoreBackground);
        if (this.predictedGuestScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.predictedGuestScore);
        }
        dest.writeInt(this.guestPredictionBackground);
        dest.writeString(this.pointsText);
        dest.writeInt(this.pointsColor);
        dest.writeInt(this.pointsIcon);
        // predictionType and isFeatured come after the display fields here, unlike in the
        // declarations, and the reader takes them from this same spot.
        dest.writeInt(this.predictionType);
        dest.writeByte(isFeatured ? (byte) 1 : (byte) 0);
        dest.writeValue(this.period);
        dest.writeInt(this.predictionPoints);
    }

    /**
     * Reads the exact sequence that writeToParcel wrote. An added or moved field must change both
     * methods at the same spot, or every later value is read from the wrong bytes.
     */
    protected MatchModel(Parcel in) {
        this.id = in.readLong();
        this.caption = in.readString();
        long tmpGameDate = in.readLong();
        this.gameDate = tmpGameDate == -1 ? null : new Date(tmpGameDate);
        // The byte is read first and decides whether an int follows. For a null score no int was
        // written, so nothing else is consumed.
        this.hostScore = in.readByte() == 0 ? null : in.readInt();
        this.guestScore = in.readByte() == 0 ? null : in.readInt();
        this.status = in.readInt();
        long tmpValidTime = in.readLong();
        this.validTime = tmpValidTime == -1 ? null : new Date(tmpValidTime);
        this.earnedPoints1 = in.readInt();
        this.earnedPoints2 = in.readInt();
        this.earnedPoints3 = in.readInt();
        this.earnedPoints4 = in.readInt();
        this.guestTeam = (TeamModel) in.readValue(TeamModel.class.getClassLoader());
        this.hostTeam = (TeamModel) in.readValue(TeamModel.class.getClassLoader());
        this.league = (LeagueModel) in.readValue(LeagueModel.class.getClassLoader());
        this.week = in.readString();
        this.prediction = (PredictionModel) in.readValue(PredictionModel.class.getClassLoader());
        this.predictionStatus = in.readInt();
        this.gameTime = in.readString();
        this.dayStartMillis = in.readLong();
        this.displayTitle = in.readString();
        this.hostScoreBackground = in.readInt();
        // Uses the same presence-byte form as the scores, so a prediction with no host value stays
        // null instead of becoming 0.
        this.predictedHostScore = in.readByte() == 0 ? null : in.readInt();
        this.hostPredictionBackground = in.readInt();
        this.guestScoreBackground = in.readInt();
        this.predictedGuestScore = in.readByte() == 0 ? null : in.readInt();
        // guestPredictionBackground is a primitive, so it is read directly with no presence byte,
        // unlike predictedGuestScore.
        this.guestPredictionBackground = in.readInt();
        this.pointsText = in.readString();
        this.pointsColor = in.readInt();
        this.pointsIcon = in.readInt();
        this.predictionType = in.readInt();
        this.isFeatured = in.readByte() != 0;
        this.period = (PeriodModel) in.readValue(PeriodModel.class.getClassLoader());
        this.predictionPoints = in.readInt();
    }

    /**
     * Parcel uses CREATOR to rebuild a MatchModel from its bytes and to size arrays of them.
     */
    public static final Parcelable.Creator<MatchModel> CREATOR = new Parcelable.Creator<MatchModel>() {
        @Override
        public MatchModel createFromParcel(Parcel source) {
            return new MatchModel(source);
        }

        @Override
        public MatchModel[] newArray(int size) {
            return new MatchModel[size];
        }
    };

    /**
     * Equality uses only id, so a match compares equal to an updated copy with new scores or
     * display fields. hashCode is built from the same id so that equals and hashCode stay
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MatchModel)) return false;
        MatchModel that = (MatchModel) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its upper and lower halves. For id 4294967301
        // (2^32 + 5), id >>> 32 is 1 and the XOR gives 4294967300. The int cast keeps only the low
        // 32 bits, giving 4.
        return (int) (id ^ (id >>> 32));
    }
}
