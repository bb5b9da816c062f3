/*
 * Holds a match row: a title, one TeamInfoView and one MatchPredictionInfoView for each of host
 * and guest, and a text for the prediction points. The click listener goes to ClickableViewHolder,
 * and the fields are filled by its binder.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.chanchan.widgets.MatchPredictionInfoView;
import co.ixrinex.android.chanchan.widgets.TeamInfoView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class MatchesListViewHolder extends ClickableViewHolder {
    @Bind(R.id.title)
    public CustomFontTextView title;
    @Bind(R.id.host_team)
    public TeamInfoView hostTeamView;
    @Bind(R.id.guest_team)
    public TeamInfoView guestTeamView;
    @Bind(R.id.host_prediction_info)
    public MatchPredictionInfoView hostPredictionInfo;
    @Bind(R.id.guest_prediction_info)
    public MatchPredictionInfoView guestPredictionInfo;
    @Bind(R.id.match_prediction_point)
    public CustomFontTextView predictionPoints;


    public MatchesListViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
