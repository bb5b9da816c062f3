package co.ixrinex.android.chanchan.models;

import com.google.gson.annotations.SerializedName;

/**
 * A pack of coins on sale: how many coins, its price and the page to pay for it on.
 */
public class CoinPack {
    @SerializedName("count")
    public long count;

    @SerializedName("price")
    public long price;

    @SerializedName("paymentUrl")
    public String paymentUrl;
}
