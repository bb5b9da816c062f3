/*
 * Base class for paged match lists with sticky headers, a points header and an optional period
 * picker. loadFromServer either starts over with the subclass's getRequestUrl or fetches the next
 * page from the URL the previous response returned. Each response's matches are prepared with
 * MatchViewHelper in parseNetworkResponse, before matchesListener appends them. The first page can
 * also bring periods, which enables the picker, and choosing another period resets the list and
 * reloads. Every list request shares one tag, so starting over, changing period or cleanup cancels
 * any that are in flight.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.MatchesHeaderAdapter;
import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderDecoration;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.MatchViewHelper;
import co.ixrinex.android.chanchan.helpers.NoOpListener;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.models.response.MatchListResponse;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.chanchan.widgets.HeaderItemView;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.LoadMoreView;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public abstract class MatchesListActivity extends BaseListActivity {
    @Bind(R.id.points_view)
    protected HeaderItemView pointsView;
    @Bind(R.id.periods_view)
    protected HeaderItemView periodsView;

    protected MatchesHeaderAdapter adapter;

    /**
     * currentPeriod is the period whose matches are listed; ongoingPeriod is handed to the picker
     * beside it.
     */
    protected PeriodModel currentPeriod;
    protected PeriodModel ongoingPeriod;
    protected ArrayList<MatchModel> matches = new ArrayList<>();
    /**
     * Filled from the first page's response and null until then; hasPeriods guards its use.
     */
    protected ArrayList<PeriodModel> periods;
    /**
     * URL of the next page to fetch. It holds getRequestUrl's result on a fresh load, then each
     * response's nextUrl. Null or empty means no more pages.
     */
    protected String nextPageKey;

    /**
     * Becomes true once a first page brings a non-empty period list; this class never sets it back
     * to false.
     */
    protected boolean hasPeriods = false;
    protected boolean plainPeriodTitles = false;

    @Override
    protected void cleanup() {
        MyApplication.getInstance().cancelRequests("somethingML");
    }

    @Override
    protected int getListType() {
        return 10;
    }

    @Override
    protected boolean shouldLoadFromServer() {
        return true;
    }

    @Override
    protected void loadFromServer(boolean cleanFirst) {
        // On a fresh load pageIndex is set to 0 before getRequestUrl reads it. Pending pages are
        // cancelled and the list is emptied so old rows can't mix with new ones.
        if (cleanFirst) {
            setLoadingState(false);
            MyApplication.getInstance().cancelRequests("somethingML");
            pageIndex = 0;
            resetPageState();
            nextPageKey = getRequestUrl();
            matches.clear();
            adapter.reload();
            setEmptyState(0);
        } else {
            // Loading more changes only the footer state and reuses nextPageKey from the last
            // response.
            adapter.setState(0);
        }

        JsonRequest<MatchListResponse> request = new JsonRequest<MatchListResponse>(
                0, nextPageKey,
                null, MatchListResponse.class,
                matchesListener,
                errorListener,
                "somethingML"
        ) {
            @Override
            protected Response<MatchListResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                // A missing result or item list passes through untouched. Otherwise every match
                // has gone through populateMatch, with dates per showMatchDates, before the
                // listener sees it.
                Response<MatchListResponse> result = super.parseNetworkResponse(response);
                if (result != null && result.result != null && result.result.items != null) {
                    int count = result.result.items.size();
                    for (int i = 0; i < count; i++) {
                        MatchViewHelper.populateMatch(MatchesListActivity.this, result.result.items.get(i), showMatchDates());
                    }
                }

                return result;
            }
        };

        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    protected int getPageSize() {
        return 10;
    }

    private Response.Listener<MatchListResponse> matchesListener = new Response.Listener<MatchListResponse>() {
        @Override
        public void onResponse(MatchListResponse response) {
            // pageIndex 0 marks the first page, which may bring periods and chooses between the
            // content and empty states. Later pages only update the load-more footer.
            if (pageIndex == 0) {
                if (response.periods != null && response.periods.size() > 0) {
                    periods = response.periods;
                    hasPeriods = true;
                    if (periodsView != null) {
                        periodsView.setLeftDrawable(R.drawable.ic_expand_light);
                    }
                    // Call callback when periods are loaded.
                    onPeriodsLoaded();
                }
                matches.clear();
                setRefreshing(false);
                setEmptyState(response.items.size() > 0 ? 1 : 2);
            } else {
                adapter.setState(2);
            }
            matches.addAll(response.items);
            nextPageKey = response.nextUrl;
            adapter.reload();

            // pageIndex grows by Urls.getPageSize(), not getPageSize(). With a size of 10 it reads
            // 10 after the first page, and that lets onRequestError tell a failed load-more from a
            // failed first load.
            pageIndex += Urls.getPageSize();
            setLoadingState(true);
        }
    };

    @Override
    protected boolean hasHeader() {
        return true;
    }

    /**
     * Paging continues while the last response gave a non-empty nextUrl; a null nextUrl stops it.
     */
    @Override
    protected boolean canLoadMore() {
        return !TextUtils.isEmpty(nextPageKey);
    }

    @Override
    protected void onRequestError(ErrorResponse error) {
        super.onRequestError(error);
        // If we were trying to load more items, and failed, Modify the load more view.
        if (pageIndex > 0 && adapter.getState() == 0) {
            adapter.setState(1);
        } else {
            if (emptyView != null) {
                emptyView.setFailedMessage(error.message);
            }
            setEmptyState(3);
        }
    }

    /**
     * Divider size and colour and the sticky headers all come from the adapter. Dividers go in at
     * index 0 and headers at 1, so the headers are applied after the dividers.
     */
    @Override
    protected void setupContent() {
        super.setupContent();
        recyclerView.setBackgroundResource(R.color.listRowMatches);

        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeProvider(adapter).colorProvider(adapter).build(), 0);
        recyclerView.addItemDecoration(
                new StickyHeaderDecoration(adapter),
                1
        );

        if (currentPeriod != null) {
            setPointsNumber(currentPeriod.earnedPoints);
        }
    }

    @OnClick({R.id.periods_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.periods_view:
                // Before periods load, clicks on the periods view do nothing.
                if (hasPeriods) {
                    DialogManager.getInstance()
                            .showPeriodPicker(this, ongoingPeriod, currentPeriod, periods, plainPeriodTitles, periodPickerListener);
                }
                break;
        }
    }

    /**
     * Expects currentPeriod to already hold the new period. Pending pages are cancelled and the
     * header and adapter are updated before loadFromServer(true) starts the period from page one.
     */
    protected void reloadForPeriod() {
        nextPageKey = null;
        adapter.setState(2);
        MyApplication.getInstance().cancelRequests("somethingML");

        if (periodsView != null) {
            periodsView.setNumber(currentPeriod.title);
        }

        setPointsNumber(currentPeriod.earnedPoints);
        matches.clear();
        adapter.reload();
        adapter.onPeriodChanged(currentPeriod);

        setEmptyState(0);
        loadFromServer(true);
    }

    protected boolean showMatchDates() {
        return true;
    }

    /**
     * Picking the period already shown does nothing; the comparison uses PeriodModel.equals.
     */
    private DialogManager.DialogListener periodPickerListener = new NoOpListener() {
        @Override
        public void onPeriodSelected(PeriodModel period) {
            if (!currentPeriod.equals(period)) {
                currentPeriod = period;
                reloadForPeriod();
            }
        }
    };

    /**
     * Does nothing when the layout has no points view.
     */
    private void setPointsNumber(Integer points) {
        if (pointsView != null) {
            pointsView.setNumber(points);
        }
    }

    /**
     * Hook called on the first page when periods arrive; empty here.
     */
    protected void onPeriodsLoaded() {}

    /**
     * Retrying from the footer continues from nextPageKey instead of starting over.
     */
    protected LoadMoreView.LoadMoreRetryHandler loadMoreListener = new LoadMoreView.LoadMoreRetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(false);
        }
    };

    /**
     * Must build the first-page URL from current state, including pageIndex, which loadFromServer
     * sets to 0 before calling it.
     */
    protected abstract String getRequestUrl();
}
