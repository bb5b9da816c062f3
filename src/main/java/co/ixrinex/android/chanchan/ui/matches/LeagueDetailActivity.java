/*
 * Lists the matches of one league on top of the paged MatchesListActivity. The league and an
 * optional match to highlight arrive as intent extras. readIntentExtras turns them into the period
 * state the base class reads, and setupContent fills the header and marks the selected match.
 * getRequestUrl combines league id, page, period and filter into the first-page URL. Picking a
 * different filter from the options menu empties the list and reloads from page one. A new intent
 * repeats the whole read, setup and load sequence.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.LeagueMatchesAdapter;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.NoOpListener;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.libraries.views.EmptyView;

import com.varzesh3.chandchand.R;

public class LeagueDetailActivity extends MatchesListActivity {
    private LeagueModel league;
    private MatchModel match;
    /**
     * 0 means no filter; any other value is sent to the URL builder as true.
     */
    private int selectedFilter = 0;
    /**
     * Follows whether the match key was present in the extras, not whether the parsed match is
     * null.
     */
    private boolean hasMatch = false;

    /**
     * Opens the league with the given match marked as selected in the list.
     */
    public static Intent createIntent(Context context, LeagueModel league, MatchModel match) {
        return buildIntent(context, league, match);
    }

    public static Intent createIntent(Context context, LeagueModel league) {
        return buildIntent(context, league, null);
    }

    /**
     * The match extra is written only when non-null, and readIntentExtras sets hasMatch from whether
     * that key is present.
     */
    private static Intent buildIntent(Context context, LeagueModel league, MatchModel match) {
        Intent i = new Intent(context, LeagueDetailActivity.class);
        i.putExtra("somethingLEMO", league);
        if (match != null) i.putExtra("somethingMAMO", match);
        return i;
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // If we don't have a league passed to us, we can't initialize the activity.
        if (!extras.containsKey("somethingLEMO")) {
            finish();
            return;
        } else {
            // A league key that is present but holds null ends the activity the same way as a
            // missing key.
            league = extras.getParcelable("somethingLEMO");
            if (league == null) {
                finish();
                return;
            } else {
                if (extras.containsKey("somethingMAMO")) {
                    match = extras.getParcelable("somethingMAMO");
                    hasMatch = true;
                } else {
                    match = null;
                    hasMatch = false;
                }
            }
        }

        // Starts on the league's current period, with ongoingPeriod and currentPeriod equal.
        // plainPeriodTitles is true only for positive league ids.
        ongoingPeriod = league.currentPeriod;
        currentPeriod = ongoingPeriod;
        plainPeriodTitles = league.id > 0;
    }

    /**
     * Re-reads the extras, so the new league, period and selected match replace the old ones, then
     * rebuilds the header and reloads from the first page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent.getExtras());
        setupContent();
        loadFromServer(true);
    }

    /**
     * Created once; later calls return the same instance.
     */
    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        if (adapter == null) {
            adapter = new LeagueMatchesAdapter(this, matches, loadMoreListener, league, currentPeriod);
        }
        return adapter;
    }

    /**
     * With selectedFilter 2 the filter argument is true, and with 0 it is false. pageIndex and
     * currentPeriod come from the base class and change as pages load or the period changes.
     */
    @Override
    protected String getRequestUrl() {
        return Urls.getMatchesUrl(league.id, pageIndex, currentPeriod.id, hasPeriods, selectedFilter != 0,
                getResources().getInteger(R.integer.deviceType));
    }

    @Override
    protected CharSequence getActionTitle() {
        return league.title;
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_league_matches_list;
    }

    @Override
    protected boolean shouldTrackScreen() {
        return true;
    }

    @Override
    protected String getTrackingName() {
        return getString(R.string.title_analytics_selected_league, league.title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_league_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // action_help is consumed with no action; any other item, Home/Up included, goes to the
        // superclass.
        switch (id) {
            case R.id.action_filter:
                DialogManager.getInstance().showMatchesFilter(this, selectedFilter, filterListener);
                return true;
            case R.id.action_help:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The header reads league.currentPeriod, which readIntentExtras also copied into
     * currentPeriod.
     */
    @Override
    protected void setupContent() {
        super.setupContent();
        if (periodsView != null) {
            periodsView.setNumber(league.currentPeriod.title);
        }
        if (pointsView != null) {
            pointsView.setNumber(league.currentPeriod.earnedPoints);
        }
        if (emptyView != null) {
            emptyView.setClickHandles(emptyViewListener);
            emptyView.setEmptyMessage(getString(R.string.message_empty_no_matches_in_period));
            emptyView.setEmptyImage(R.drawable.ic_no_matches);
        }

        // The adapter must already exist here. When the intent had no match the selection is
        // cleared, so a new intent without a match drops the previous highlight.
        if (hasMatch) {
            adapter.setSelectedMatch(match);
        } else {
            adapter.setSelectedMatch(null);
        }
    }

    /**
     * Rows on this screen are prepared without dates; the base class passes this value to
     * MatchViewHelper.populateMatch.
     */
    @Override
    protected boolean showMatchDates() {
        return false;
    }

    /**
     * Choosing the filter already in use does nothing. Otherwise the list is reset to the loading
     * state before the new value is stored and a fresh first page is requested.
     */
    private DialogManager.DialogListener filterListener = new NoOpListener() {
        @Override
        public void onFilterSelected(int selected) {
            if (selected != selectedFilter) {
                adapter.setState(2);
                nextPageKey = null;
                // Uses the same tag as the base class's list requests, so a page still in flight
                // for the old filter is cancelled.
                MyApplication.getInstance().cancelRequests("somethingML");
                matches.clear();
                adapter.reload();
                setEmptyState(0);

                // This must be assigned before loadFromServer(true), because loadFromServer calls
                // getRequestUrl and that reads this value.
                selectedFilter = selected;

                loadFromServer(true);
            }
        }
    };

    /**
     * Retrying from the empty view restarts at the first page.
     */
    private EmptyView.RetryHandler emptyViewListener = new EmptyView.RetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(true);
        }
    };
}
