/*
 * Shows one league's matches, one row per match with no index offset, plus a trailing load-more
 * row unless state is 2. Predictions count as closed while the league is locked, and the period
 * given at construction is replaced through onPeriodChanged.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;

import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.libraries.views.LoadMoreView;

import java.util.ArrayList;

public class LeagueMatchesAdapter extends MatchesHeaderAdapter {

    private LeagueModel league;
    private PeriodModel period;

    public LeagueMatchesAdapter(Context context, ArrayList<MatchModel> matches, LoadMoreView.LoadMoreRetryHandler retryListener, LeagueModel league, PeriodModel period) {
        super(context, matches, retryListener);

        this.league = league;
        this.period = period;
    }

    @Override
    protected int toMatchIndex(int position) {
        // Rows and matches share one index, so row 3 binds matches.get(3).
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 matches and state not 2 there are 5 rows: row 4 is type 10 and rows 0 to 3 are
        // type 30.
        return getState() != 2 && position == getItemCount() - 1 ? 10 : 30;
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // Row 0 starts a group unless it is the load-more row of an empty list.
        return position == 0 ? getItemViewType(0) != 10 : getHeaderId(position) != getHeaderId(position - 1);
    }

    @Override
    protected boolean isPredictionClosed() {
        return league.locked;
    }

    @Override
    protected void onMatchDetailsRequested(MatchModel match) {
        super.onMatchDetailsRequested(match);
    }

    @Override
    protected void computeItemCount() {
        // A null list counts as empty. Unless state is 2, the load-more row comes after the matches.
        itemCount = (matches != null ? matches.size() : 0) + (getState() != 2 ? 1 : 0);
    }


    @Override
    public void onPeriodChanged(PeriodModel period) {
        this.period = period;
    }
}
