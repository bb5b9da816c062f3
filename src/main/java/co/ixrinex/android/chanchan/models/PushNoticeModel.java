package co.ixrinex.android.chanchan.models;

import co.ixrinex.android.libraries.model.NoticeConfig;

import com.google.gson.annotations.SerializedName;

/**
 * A push message: the notice fields, plus a match, a league and a period for the types that use them.
 */
public class PushNoticeModel extends NoticeConfig {
    @SerializedName("match")
    public MatchModel match;

    @SerializedName("leagueModel")
    public LeagueModel leagueModel;

    @SerializedName("selectedPeriod")
    public PeriodModel selectedPeriod;
}
