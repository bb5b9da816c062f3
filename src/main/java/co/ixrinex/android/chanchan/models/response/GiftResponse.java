package co.ixrinex.android.chanchan.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * A redeemed gift code: the coins it earned and the user's balance after them.
 */
public class GiftResponse {
    @SerializedName("coins")
    public long coins;

    @SerializedName("balance")
    public long balance;
}
