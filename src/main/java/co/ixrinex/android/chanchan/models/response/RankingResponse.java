/*
 * Gson response for a ranking, holding the top records and the records around a position.
 */
package co.ixrinex.android.chanchan.models.response;

import co.ixrinex.android.chanchan.models.UserModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RankingResponse {
    /**
     * Stays -1 unless the reply sets "position", because Gson builds the object through its no-arg
     * constructor and so runs this initializer.
     */
    public int position = -1;
    @SerializedName("topRecords")
    public ArrayList<UserModel> topRecords;
    @SerializedName("aroundRecords")
    public ArrayList<UserModel> aroundRecords;
    public ArrayList<UserModel> users;
}
