/*
 * Builds the text that is shared for a match prediction from match.prediction, which must be set.
 * Score-type matches get a draw or win sentence with both scores, and other types get a sentence
 * naming only the winner. The league's tags are appended when present.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.text.TextUtils;

import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.libraries.helpers.NumberFormatter;

import com.varzesh3.chandchand.R;

public class ShareTextBuilder {

    /**
     * Integer division truncates toward zero. For example, 57 gives 5, 9 gives 0 and -15 gives -1.
     */
    public static int toTens(int number) {
        return number / 10;
    }


    public static String buildShareText(Context context, MatchModel model) {
        // The prediction is read before anything else, so a match without one cannot get past this
        // line.
        int hostScore = model.prediction.hostScore;
        int guestScore = model.prediction.guestScore;
        StringBuilder shareText = new StringBuilder();

        // prediction type 1 is a score prediction, so the shared text includes the scores
        if (model.predictionType == 1) {
            if (guestScore == hostScore) {
                shareText.append(context.getString(R.string.predicted_text_to_share_draw,
                        model.hostTeam.name,
                        model.guestTeam.name,
                        NumberFormatter.format(hostScore),
                        NumberFormatter.format(guestScore)));
            } else if (hostScore < guestScore) {
                // The winning side always comes first. For a host 1, guest 3 prediction, the guest
                // name and 3 fill the first two arguments, then 1 and the host name.
                shareText.append(context.getString(R.string.predicted_text_to_share_win,
                        model.guestTeam.name,
                        NumberFormatter.format(guestScore),
                        NumberFormatter.format(hostScore),
                        model.hostTeam.name));
            } else {
                shareText.append(context.getString(R.string.predicted_text_to_share_win,
                        model.hostTeam.name,
                        NumberFormatter.format(hostScore),
                        NumberFormatter.format(guestScore),
                        model.guestTeam.name));
            }

        } else {
            // Winner-type predictions arrive as 1 and 0, so 1-0 names the host first. Equal scores
            // fall to the else branch and name the guest first.
            if (hostScore > guestScore) {
                shareText.append(context.getString(R.string.predicted_text_to_share_win_only,
                        model.hostTeam.name, model.guestTeam.name));
            } else {
                shareText.append(context.getString(R.string.predicted_text_to_share_win_only,
                        model.guestTeam.name, model.hostTeam.name));
            }
        }

        // Tags are added only when the league exists and its tags are non-empty.
        if (model.league != null && !TextUtils.isEmpty(model.league.tags)) {
            shareText.append(context.getString(R.string.tags, model.league.tags));
        }

        return shareText.toString();
    }
}
