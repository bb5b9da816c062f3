/*
 * Sign-up reply that is parsed by Gson and can be passed between Android components as a
 * Parcelable. The parcel constructor reads the fields back in the same order that writeToParcel
 * writes them.
 */
package co.ixrinex.android.chanchan.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse implements Parcelable
{
    /**
     * Maps the JSON key spelled "registred" as it stands; a reply with any other spelling leaves
     * this false.
     */
    @SerializedName("registred")
    public boolean
            registered;

    @SerializedName("id")
    public long
            userId;

    @SerializedName("phone")
    public String
            phone;

    public static final Parcelable.Creator<SignUpResponse>
            CREATOR = new Parcelable.Creator<SignUpResponse>()
    {
        @Override
        public SignUpResponse createFromParcel(final Parcel parcel)
        {
            return new SignUpResponse(parcel);
        }

        @Override
        public SignUpResponse[] newArray(final int size)
        {
            return new SignUpResponse[size];
        }
    };

    public SignUpResponse() {
    }

    /**
     * Reads byte, long, then string, matching writeToParcel exactly; changing one order without
     * the other misreads every later field. Any nonzero byte means true.
     */
    protected SignUpResponse(final Parcel parcel)
    {
        registered = parcel.readByte() != 0;
        userId = parcel.readLong();
        phone = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        // The boolean is stored as one byte, 1 or 0, because the parcel constructor reads it back
        // with readByte.
        parcel.writeByte((byte) (registered ? 1 : 0));
        parcel.writeLong(userId);
        parcel.writeString(phone);
    }

    @Override
    public String toString()
    {
        return "SignUpResponse{" + "registered=" + registered +
                ", id=" + userId +
                ", phone='" + phone + '\'' +
                '}';
    }
}
