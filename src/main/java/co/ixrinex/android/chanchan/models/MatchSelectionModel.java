package co.ixrinex.android.chanchan.models;

import co.ixrinex.android.libraries.model.NoticeConfig;

import com.google.gson.annotations.SerializedName;

/**
 * Groups a match with its league and the selected period in one Gson object.
 */
public class MatchSelectionModel extends NoticeConfig {
    @SerializedName("match")
    public MatchModel match;

    @SerializedName("leagueModel")
    public LeagueModel leagueModel;

    @SerializedName("selectedPeriod")
    public PeriodModel selectedPeriod;
}
