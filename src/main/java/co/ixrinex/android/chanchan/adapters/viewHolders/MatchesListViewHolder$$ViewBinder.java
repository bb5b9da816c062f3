/*
 * Binds the six views of a match row: the title, the host and guest team views, the host and guest
 * prediction info views and the prediction point text, then clears them all on unbind. Every id is
 * required. castView turns each found view into the declared field type, TeamInfoView,
 * MatchPredictionInfoView or CustomFontTextView, and throws with the quoted field name if the view
 * in the layout has another type.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class MatchesListViewHolder$$ViewBinder<T extends MatchesListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.host_team, "field 'hostTeamView'");
        target.hostTeamView = finder.castView(view, R.id.host_team, "field 'hostTeamView'");
        view = finder.findRequiredView(source, R.id.guest_team, "field 'guestTeamView'");
        target.guestTeamView = finder.castView(view, R.id.guest_team, "field 'guestTeamView'");
        view = finder.findRequiredView(source, R.id.host_prediction_info, "field 'hostPredictionInfo'");
        target.hostPredictionInfo = finder.castView(view, R.id.host_prediction_info, "field 'hostPredictionInfo'");
        view = finder.findRequiredView(source, R.id.guest_prediction_info, "field 'guestPredictionInfo'");
        target.guestPredictionInfo = finder.castView(view, R.id.guest_prediction_info, "field 'guestPredictionInfo'");
        // The error text quotes the field name predictionPoints, not the id match_prediction_point.
        view = finder.findRequiredView(source, R.id.match_prediction_point, "field 'predictionPoints'");
        target.predictionPoints = finder.castView(view, R.id.match_prediction_point, "field 'predictionPoints'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all six fields stops the holder from keeping the row's views reachable after
        // unbind.
        target.title = null;
        target.hostTeamView = null;
        target.guestTeamView = null;
        target.hostPredictionInfo = null;
        target.guestPredictionInfo = null;
        target.predictionPoints = null;
    }
}
