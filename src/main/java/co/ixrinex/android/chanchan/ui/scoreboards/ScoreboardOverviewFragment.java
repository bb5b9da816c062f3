/*
 * Lists the leagues the user predicted in, one page at a time, with pageIndex used as the server
 * offset. A reload sets pageIndex to 0 and resets the page state; a load-more call puts the
 * adapter into its loading-more state instead. responseListener replaces the list on the first
 * page and appends on later pages, then advances pageIndex by the page size and keeps the server's
 * total count. canLoadMore compares the two, and errors either keep the rows with a message or
 * switch to the empty state.
 */
package co.ixrinex.android.chanchan.ui.scoreboards;

import android.support.v7.widget.RecyclerView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.LeagueOverviewAdapter;
import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderDecoration;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.response.CountedLeagueListResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListFragment;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.LoadMoreView;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

/**
 * The leagues the user predicted in, grouped by league type, each with its current period and the
 * user's ranks. Pages of Urls.getPageSize() leagues follow while fewer than "count" are shown.
 */
public class ScoreboardOverviewFragment extends BaseListFragment
{
    /**
     * The same list the adapter is built over, filled in place.
     */
    private ArrayList<LeagueModel> leagues = new ArrayList<>();
    private LeagueOverviewAdapter adapter;
    /**
     * Total from the last successful response; canLoadMore compares pageIndex against it.
     */
    private int count;

    private Response.Listener<CountedLeagueListResponse> responseListener = new Response.Listener<CountedLeagueListResponse>()
    {
        @Override
        public void onResponse(CountedLeagueListResponse response)
        {
            // Read before pageIndex is advanced below, so both checks refer to the page that just
            // arrived.
            boolean firstPage = pageIndex == 0;
            if (firstPage)
            {
                leagues.clear();
                setRefreshing(false);
            }
            else
                adapter.setState(2);

            if (response != null && response.items != null)
            {
                leagues.addAll(response.items);
                // The offset grows by the page size, not by the number of items received. With a
                // page size of 20 and a count of 45, pageIndex goes 0, 20, 40, 60, and canLoadMore
                // is true at 20 and 40 and false at 60. A null response leaves the offset
                // unchanged, so the next request asks for the same page.
                pageIndex += Urls.getPageSize();
                count = response.count;
            }
            if (firstPage)
                setEmptyState(leagues.size() > 0 ? 1 : 2);

            setLoadingState(true);
            adapter.reload();
        }
    };

    private LoadMoreView.LoadMoreRetryHandler loadMoreListener = new LoadMoreView.LoadMoreRetryHandler()
    {
        @Override
        public void onRetry()
        {
            // The retry asks for the next page (isReload false), not for a reload.
            loadFromServer(false);
        }
    };

    public static ScoreboardOverviewFragment newInstance()
    {
        return new ScoreboardOverviewFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_league_list;
    }

    @Override
    protected int getListType()
    {
        return 10;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter()
    {
        if (adapter == null)
            adapter = new LeagueOverviewAdapter(baseActivity, leagues, loadMoreListener);

        return adapter;
    }

    @Override
    protected void setupContent()
    {
        super.setupContent();
        // The decoration gets the adapter as it stands, so the adapter must already be created
        // here.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        if (emptyView != null)
        {
            emptyView.setEmptyMessage(getString(R.string.message_empty_no_predicted_leagues));
            emptyView.setEmptyImage(R.drawable.ic_no_league);
        }
    }

    @Override
    protected boolean shouldLoadFromServer()
    {
        return true;
    }

    @Override
    protected boolean canLoadMore()
    {
        // False before the first page arrives (pageIndex 0) and false once the offset reaches the
        // server's count.
        return pageIndex > 0 && pageIndex < count;
    }

    @Override
    protected void loadFromServer(boolean isReload)
    {
        if (isReload)
        {
            pageIndex = 0;
            resetPageState();
        } else
            adapter.setState(0);

        JsonRequest<CountedLeagueListResponse> request = new JsonRequest<>(0,
                Urls.getPredictedLeaguesUrl(pageIndex, getResources().getInteger(R.integer.deviceType)),
                null, CountedLeagueListResponse.class, responseListener, errorListener, "somethingPLL");
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    @Override
    protected void onRequestError(ErrorResponse error)
    {
        // Once rows are shown they stay; the error becomes a message and the adapter's footer gets
        // state 1.
        if (leagues.size() > 0)
        {
            showMessage(error.message);
            adapter.setState(1);
        }
        else
            setEmptyState(3);
    }

    @Override
    protected void cleanup()
    {
        // Cancels the tag given to every request in loadFromServer.
        MyApplication.getInstance().cancelRequests("somethingPLL");
    }
}
