/*
 * Carries a user's match prediction between screens as a Parcelable, written field by field and
 * rebuilt by CREATOR in the same order.
 */
package co.ixrinex.android.chanchan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user's prediction of a match: the predicted scores and the points it earned.
 */
public class PredictionModel implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("hostScore")
    public int hostScore;

    @SerializedName("guestScore")
    public int guestScore;

    @SerializedName("points")
    public int points;

    public PredictionModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id as a long, then hostScore, guestScore
     * and points as ints. A change on one side must be mirrored on the other.
     */
    protected PredictionModel(Parcel in) {
        this.id = in.readLong();
        this.hostScore = in.readInt();
        this.guestScore = in.readInt();
        this.points = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.hostScore);
        dest.writeInt(this.guestScore);
        dest.writeInt(this.points);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<PredictionModel> CREATOR = new Parcelable.Creator<PredictionModel>() {
        @Override
        public PredictionModel createFromParcel(Parcel source) {
            return new PredictionModel(source);
        }

        @Override
        public PredictionModel[] newArray(int size) {
            return new PredictionModel[size];
        }
    };
}
