/*
 * Holds three notification switches and a few display options, mapped to JSON keys by Gson. It has
 * no Parcel support.
 */
package co.ixrinex.android.chanchan.models;

import com.google.gson.annotations.SerializedName;

public class SettingsModel {
    @SerializedName("notificationUpdate")
    public boolean notificationUpdate;

    @SerializedName("notificationFinishMatch")
    public boolean notificationFinishMatch;

    @SerializedName("notificationSpecialMatch")
    public boolean notificationSpecialMatch;

    @SerializedName("showRateDialog")
    public Boolean showRateDialog;

    @SerializedName("drawerHeaderUrl")
    public String drawerHeaderUrl;

    @SerializedName("showPackageList")
    public boolean showPackageList;

    /**
     * Sets only the three notification flags. showRateDialog and drawerHeaderUrl stay null, and
     * showPackageList stays false.
     */
    public SettingsModel(boolean update, boolean finishMatch, boolean specialMatch) {
        this.notificationFinishMatch = finishMatch;
        this.notificationSpecialMatch = specialMatch;
        this.notificationUpdate = update;
    }


}
