package co.ixrinex.android.chanchan.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model that, unlike the parcelable models, cannot be put into a Bundle as a Parcelable.
 */
public class ShopItemModel {
    @SerializedName("id")
    public long id;

    @SerializedName("columnSpan")
    public int columnSpan;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("isEnabled")
    public boolean isEnabled;

    @SerializedName("isActive")
    public boolean isActive;

    @SerializedName("price")
    public int price;

    @SerializedName("logo")
    public String logo;

    @SerializedName("sticker")
    public int sticker;

    @SerializedName("background")
    public String background;

    // Display fields filled on the client: the card and price colour, the sticker drawable and
    // the price text.
    public int width;

    public int height;

    public String color;

}
