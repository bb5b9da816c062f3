/*
 * Shows the ranking of one league period, loaded from the server into the users list that the
 * adapter is built over. createIntent and readIntentExtras share the "period" and "league" keys,
 * and period must be set before setupContent reads its title. loadFromServer picks the winners or
 * the ranks URL, and rankingListener merges the top and around records and tells the adapter where
 * the gap row goes. The header loads the league's periods once, then opens the picker; picking
 * another period clears the list and reloads. cleanup cancels both request tags used here.
 */
package co.ixrinex.android.chanchan.ui.scoreboards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.UserRankAdapter;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.NoOpListener;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.response.PeriodListResponse;
import co.ixrinex.android.chanchan.models.response.RankingResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.chanchan.widgets.HeaderItemView;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.EmptyView;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

/**
 * The ranking of one period of a league: the top records, then (after a dotted row when ranks are
 * skipped) the records around the user. A drawn period shows its winners. The header opens the
 * period picker over the league's periods.
 */
public class ScoreboardListActivity extends BaseListActivity {

    /**
     * Passed as the count argument to both the winners and the ranks URL.
     */
    private static final int TOP_COUNT = 10;

    private LeagueModel league;
    private PeriodModel period;
    /**
     * Stays null until a period list with at least one item arrives, so a failed or empty load
     * makes the next header tap fetch again.
     */
    private ArrayList<PeriodModel> periods;
    /**
     * Handed to the adapter when it is created and never reassigned, so every update clears and
     * refills this same list.
     */
    private ArrayList<UserModel> users = new ArrayList<>();
    private UserRankAdapter adapter;
    private HeaderItemView periodsView;

    /**
     * The keys written here must match the ones readIntentExtras reads.
     */
    public static Intent createIntent(Context context, PeriodModel period, LeagueModel league) {
        Intent intent = new Intent(context, ScoreboardListActivity.class);
        intent.putExtra("period", period);
        intent.putExtra("league", league);
        return intent;
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        league = extras.getParcelable("league");
        period = extras.getParcelable("period");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scoreboard_list;
    }

    @Override
    protected int getListType() {
        return 10;
    }

    @Override
    protected CharSequence getActionTitle() {
        return league.title;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        // Created only once, so later calls return the same adapter over users.
        if (adapter == null)
            adapter = new UserRankAdapter(this, users, 0);
        return adapter;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        if (emptyView != null) {
            emptyView.setClickHandles(emptyRetryListener);
            emptyView.setEmptyMessage(getString(R.string.message_empty_no_ranks));
            emptyView.setEmptyImage(R.drawable.ic_no_rank);
        }
        periodsView = (HeaderItemView) findViewById(R.id.periods_view);
        periodsView.setNumber(period.title);
        periodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The league's periods are fetched on the first tap and kept for later ones.
                if (periods != null)
                    showPeriodPicker();
                else
                    loadPeriods();
            }
        });
    }

    private EmptyView.RetryHandler emptyRetryListener = new EmptyView.RetryHandler() {
        @Override
        public void onRetry() {
            // Reloads the current period from the empty view's retry action.
            loadFromServer(true);
        }
    };

    @Override
    protected boolean shouldLoadFromServer() {
        return true;
    }

    @Override
    protected void loadFromServer(boolean showRefreshing) {
        int deviceType = getResources().getInteger(R.integer.deviceType);
        // A drawn period (isDrawn) asks for its winners instead of its ranks; both URLs take the
        // same arguments.
        String url = period.isDrawn ? Urls.getWinnersUrl(league.id, period.id, TOP_COUNT, deviceType)
                : Urls.getRanksUrl(league.id, period.id, TOP_COUNT, deviceType);
        JsonRequest<RankingResponse> request = new JsonRequest<>(0, url, null, RankingResponse.class,
                rankingListener, errorListener, "somethingRA");
        // The last constructor argument is the tag string that cleanup cancels by.
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    private Response.Listener<RankingResponse> rankingListener = new Response.Listener<RankingResponse>() {
        @Override
        public void onResponse(RankingResponse response) {
            setRefreshing(false);
            users.clear();
            // Stays 0 unless a gap is found, and 0 is what the adapter gets then.
            int rankPosition = 0;
            if (response.topRecords != null)
                users.addAll(response.topRecords);
            if (response.aroundRecords != null) {
                // Ranks are compared with the number of top records. With 10 top records and
                // around ranks 9 to 13, ranks 9 and 10 are dropped and 11 follows directly, so no
                // gap is marked. With around ranks 48 to 52, rank 48 sets rankPosition to 10, and
                // later records leave it unchanged because users has grown past topSize. Records
                // whose rank is null are dropped.
                int topSize = users.size();
                for (UserModel user : response.aroundRecords) {
                    // records already among the top ones are not repeated
                    if (user.rank != null && user.rank > topSize) {
                        // the dotted row marks the ranks skipped between the two groups
                        if (users.size() == topSize && user.rank > topSize + 1)
                            rankPosition = topSize;
                        users.add(user);
                    }
                }
            }
            adapter.setRankPosition(rankPosition);
            adapter.reload();
            // Passes 1 when any row was added and 2 when the merged list is empty.
            setEmptyState(users.size() > 0 ? 1 : 2);
        }
    };

    private void loadPeriods() {
        JsonRequest<PeriodListResponse> request = new JsonRequest<>(0,
                Urls.getLeaguePeriodsUrl(league.id, getResources().getInteger(R.integer.deviceType)), null,
                PeriodListResponse.class, new Response.Listener<PeriodListResponse>() {
            @Override
            public void onResponse(PeriodListResponse response) {
                // A null or empty list leaves periods null and opens no picker.
                if (response.items != null && response.items.size() > 0) {
                    periods = response.items;
                    showPeriodPicker();
                }
            }
        }, errorListener, "somethingLP");
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    private void showPeriodPicker() {
        // Falls back to the shown period when the league has no current period; the shown period
        // is also passed separately.
        PeriodModel current = league.currentPeriod != null ? league.currentPeriod : period;
        DialogManager.getInstance().showPeriodPicker(this, current, period, periods, false, periodPickerListener);
    }

    private DialogManager.DialogListener periodPickerListener = new NoOpListener() {
        @Override
        public void onPeriodSelected(PeriodModel selected) {
            // Picking the period already shown does nothing.
            if (!period.equals(selected)) {
                period = selected;
                periodsView.setNumber(period.title);
                // The old rows are cleared and the adapter is reloaded before the request is sent,
                // so the previous period's ranks never show under the new title.
                users.clear();
                adapter.reload();
                setEmptyState(0);
                loadFromServer(true);
            }
        }
    };

    @Override
    protected void onRequestError(ErrorResponse errorResponse) {
        // Rows already shown are kept; 3 is passed only when the list is empty.
        setEmptyState(users.size() > 0 ? 1 : 3);
    }

    @Override
    protected void cleanup() {
        // Both tags are cancelled, the ranking one and the period-list one.
        MyApplication.getInstance().cancelRequests("somethingRA");
        MyApplication.getInstance().cancelRequests("somethingLP");
    }
}
