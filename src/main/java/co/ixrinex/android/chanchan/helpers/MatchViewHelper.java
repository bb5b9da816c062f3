/*
 * Fills the display fields of a MatchModel in place and returns nothing, so callers read the
 * changed model afterwards. populateMatchWithTitle runs three steps: it stores a local-day key,
 * picks score and prediction backgrounds together with the points text, color and icon, and then
 * builds the header title. The steps write separate fields, so their order does not change the
 * result. Strings, colors and drawables come from the given Context.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.TextPair;

import com.varzesh3.chandchand.R;

import java.util.Calendar;

public class MatchViewHelper {

    /**
     * Equivalent to populateMatchWithTitle with showPersianDate false, so the title takes the week
     * or league form chosen by showWeek.
     */
    public static void populateMatch(Context context, MatchModel match, boolean showWeek) {
        populateMatchWithTitle(context, match, showWeek, false);
    }

    public static void populateMatchWithTitle(Context context, MatchModel match, boolean showWeek, boolean showPersianDate) {
        setDayStartMillis(match);
        setScoreAndPredictionStyles(context, match);
        buildMatchTitle(context, match, showWeek, showPersianDate);
    }

    /**
     * Cuts gameDate down to local midnight in the device's default time zone and stores it in
     * dayStartMillis, so all matches on one local day share a value. For example, 14:35:20.500 on a
     * given day becomes 00:00:00.000 of that same day.
     */
    private static void setDayStartMillis(MatchModel match) {
        Calendar cal = Calendar.getInstance();
        // gameDate must be non-null, because Calendar.setTime reads its time and throws on null.
        cal.setTime(match.gameDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        match.dayStartMillis = cal.getTimeInMillis();
    }

    /**
     * Writes the header text into match.displayTitle. When showPersianDate is true, showWeek is ignored.
     */
    private static void buildMatchTitle(Context context, MatchModel match, boolean showWeek, boolean showPersianDate) {
        if (showPersianDate) {
            // The formatter returns a TextPair whose key and value fill, in that order, the two
            // placeholders of match_persian_date_complete.
            TextPair persianDate = DateFormatter.getInstance().formatMatchHeader(match.gameDate.getTime(), context);
            String dateText = context.getString(R.string.match_persian_date_complete, persianDate.key, persianDate.value);
            match.displayTitle = context.getString(R.string.match_title_complete, match.week, dateText, match.gameTime);
        } else {
            if (!showWeek) {
                // A null or empty week selects the format that uses gameTime alone. Otherwise week
                // and gameTime fill the format without the league.
                match.displayTitle = TextUtils.isEmpty(match.week)
                        ? context.getString(R.string.match_title_without_week, match.gameTime)
                        : context.getString(R.string.match_title_without_league, match.week, match.gameTime);
            } else {
                // A null week becomes "" through toStringOrEmpty. match.league must be non-null
                // here, because its title is read.
                match.displayTitle = context.getString(R.string.match_title_with_league, StringUtils.toStringOrEmpty(match.week), match.league.title, match.gameTime);
            }
        }
    }

    public static void setScoreAndPredictionStyles(Context context, MatchModel match) {
        // Only predictionType 2 turns on the tick marks chosen below, for both the real scores and
        // the predicted scores.
        boolean highlighted = match.predictionType == 2;

        // Both boxed scores must be present for the match to count as started. If either one is
        // null, both sides get the not-started background.
        if (match.hostScore != null && match.guestScore != null) {
            // A side gets the tick drawable only when highlighted and strictly ahead. Status 2
            // picks the in-progress variants, and any other status picks the started ones. For
            // example, host 2 and guest 1, highlighted, with status 2, gives host in_progress_tick
            // and guest in_progress. In a draw neither side is ticked.
            match.hostScoreBackground = (match.hostScore > match.guestScore) && highlighted
                    ? (match.status == 2
                    ? R.drawable.bg_team_score_in_progress_tick
                    : R.drawable.bg_team_score_started_tick)
                    : (match.status == 2
                    ? R.drawable.bg_team_score_in_progress
                    : R.drawable.bg_team_score_started);

            match.guestScoreBackground = (match.guestScore > match.hostScore) && highlighted
                    ? (match.status == 2
                    ? R.drawable.bg_team_score_in_progress_tick
                    : R.drawable.bg_team_score_started_tick)
                    : (match.status == 2
                    ? R.drawable.bg_team_score_in_progress
                    : R.drawable.bg_team_score_started);

        } else {
            match.hostScoreBackground = R.drawable.bg_team_score_not_started;
            match.guestScoreBackground = R.drawable.bg_team_score_not_started;

        }

        // Any status not listed here leaves the prediction fields and the points fields as they
        // were before. Cases 1 to 6 read match.prediction, so it must be non-null for them, while
        // cases 7 to 9 clear the predicted scores.
        switch (match.predictionStatus) {
            case 1:
                match.predictedHostScore = match.prediction.hostScore;
                match.predictedGuestScore = match.prediction.guestScore;

                // When highlighted, a predicted tie goes to the else branch, so a 1-1 prediction
                // ticks the guest side.
                if (highlighted) {
                    if (match.predictedHostScore > match.predictedGuestScore) {
                        match.hostPredictionBackground = R.drawable.bg_prediction_score_with_tick;
                        match.guestPredictionBackground = R.drawable.bg_prediction_score;
                    } else {
                        match.hostPredictionBackground = R.drawable.bg_prediction_score;
                        match.guestPredictionBackground = R.drawable.bg_prediction_score_with_tick;
                    }
                } else {
                    match.hostPredictionBackground = R.drawable.bg_prediction_predicted_correctly;
                    match.guestPredictionBackground = R.drawable.bg_prediction_predicted_correctly;
                }

                // Cases 1 to 4 show prediction.points, the points earned. Cases 5 to 9 show
                // match.predictionPoints in a different string.
                match.pointsText = context.getString(R.string.earned_points, match.prediction.points);
                match.pointsColor = ContextCompat.getColor(context, R.color.predictedCorrectly);
                match.pointsIcon = R.drawable.ic_predicted_correctly;
                break;

            case 2:
                match.hostPredictionBackground = R.drawable.bg_prediction_predicted_goal_difference_correctly;
                match.guestPredictionBackground = R.drawable.bg_prediction_predicted_goal_difference_correctly;
                match.predictedHostScore = match.prediction.hostScore;
                match.predictedGuestScore = match.prediction.guestScore;

                match.pointsText = context.getString(R.string.earned_points, match.prediction.points);
                match.pointsColor = ContextCompat.getColor(context, R.color.predictedGoalDifferenceCorrectly);
                match.pointsIcon = R.drawable.ic_predicted_goal_difference_correctly;
                break;

            case 3:
                match.hostPredictionBackground = R.drawable.bg_prediction_predicted_winner_correctly;
                match.guestPredictionBackground = R.drawable.bg_prediction_predicted_winner_correctly;
                match.predictedHostScore = match.prediction.hostScore;
                match.predictedGuestScore = match.prediction.guestScore;

                match.pointsText = context.getString(R.string.earned_points, match.prediction.points);
                match.pointsColor = ContextCompat.getColor(context, R.color.predictedWinnerCorrectly);
                match.pointsIcon = R.drawable.ic_predicted_winner_correctly;
                break;

            // Statuses 5 and 6 share every output, and their icon and color are those of a match
            // that has not finished.
            case 5:
            case 6:
                match.predictedHostScore = match.prediction.hostScore;
                match.predictedGuestScore = match.prediction.guestScore;

                if (highlighted) {
                    if (match.predictedHostScore > match.predictedGuestScore) {
                        match.hostPredictionBackground = R.drawable.bg_prediction_score_with_tick;
                        match.guestPredictionBackground = R.drawable.bg_prediction_score;
                    } else {
                        match.hostPredictionBackground = R.drawable.bg_prediction_score;
                        match.guestPredictionBackground = R.drawable.bg_prediction_score_with_tick;
                    }
                } else {
                    match.hostPredictionBackground = R.drawable.bg_prediction_score;
                    match.guestPredictionBackground = R.drawable.bg_prediction_score;
                }

                match.pointsText = context.getString(R.string.prediction_points, match.predictionPoints);
                match.pointsColor = ContextCompat.getColor(context, R.color.predictedNotFinished);
                match.pointsIcon = R.drawable.ic_predicted_not_started;
                break;

            case 4:
                match.predictedHostScore = match.prediction.hostScore;
                match.predictedGuestScore = match.prediction.guestScore;

                if (highlighted) {
                    // In this case, when the predicted host score is not higher, neither side gets
                    // a tick. This differs from cases 1, 5 and 6, which tick the guest side.
                    if (match.predictedHostScore > match.predictedGuestScore) {
                        match.hostPredictionBackground = R.drawable.bg_prediction_score_with_tick;
                        match.guestPredictionBackground = R.drawable.bg_prediction_score;
                    } else {
                        match.hostPredictionBackground = R.drawable.bg_prediction_score;
                        match.guestPredictionBackground = R.drawable.bg_prediction_score;
                    }
                } else {
                    match.hostPredictionBackground = R.drawable.bg_prediction_predicted_wrong;
                    match.guestPredictionBackground = R.drawable.bg_prediction_predicted_wrong;
                }

                match.pointsText = context.getString(R.string.earned_points, match.prediction.points);
                match.pointsColor = ContextCompat.getColor(context, R.color.predictedWrong);
                match.pointsIcon = R.drawable.ic_predicted_wrong;
                break;

            // Statuses 7, 8 and 9 have no prediction, so the predicted scores are set to null.
            // Statuses 7 and 8 use the same text and color and differ only in their icon.
            case 8:
                match.hostPredictionBackground = R.drawable.bg_prediction_not_predicted;
                match.guestPredictionBackground = R.drawable.bg_prediction_not_predicted;
                match.predictedHostScore = null;
                match.predictedGuestScore = null;

                match.pointsText = context.getString(R.string.expired_prediction_points, match.predictionPoints);
                match.pointsColor = ContextCompat.getColor(context, R.color.notPredictedFinished);
                match.pointsIcon = R.drawable.ic_not_predicted_finished;
                break;

            case 9:
                match.hostPredictionBackground = R.drawable.bg_prediction_not_predicted;
                match.guestPredictionBackground = R.drawable.bg_prediction_not_predicted;
                match.predictedHostScore = null;
                match.predictedGuestScore = null;

                match.pointsText = context.getString(R.string.prediction_points, match.predictionPoints);
                match.pointsColor = ContextCompat.getColor(context, R.color.notPredictedNotStarted);
                // A featured match with no prediction gets the wow icon instead of the smile icon.
                match.pointsIcon = match.isFeatured ? R.drawable.ic_wow_blue : R.drawable.ic_smile_blue;
                break;

            case 7:
                match.hostPredictionBackground = R.drawable.bg_prediction_not_predicted;
                match.guestPredictionBackground = R.drawable.bg_prediction_not_predicted;
                match.predictedHostScore = null;
                match.predictedGuestScore = null;

                match.pointsText = context.getString(R.string.expired_prediction_points, match.predictionPoints);
                match.pointsColor = ContextCompat.getColor(context, R.color.notPredictedFinished);
                match.pointsIcon = R.drawable.ic_not_predicted_started;
                break;
        }
    }

}
