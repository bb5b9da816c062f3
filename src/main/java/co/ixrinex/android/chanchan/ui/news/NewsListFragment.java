/*
 * Shows a paged news list. loadFromServer records whether the call is a refresh; a refresh resets
 * paging to the first news URL, while load-more requests reuse nextUrl from the previous response.
 * On a refresh, responseListener clears the list before appending the new items. Errors and empty
 * responses reach the empty view only during a refresh. Tapping an item opens the purchase screen,
 * and an OK result clears and reloads the list.
 */
package co.ixrinex.android.chanchan.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.NewsListAdapter;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.chanchan.models.response.NewsListResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListFragment;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class NewsListFragment extends BaseListFragment
{
    private String nextUrl;
    private ArrayList<NewsModel> newsList = new ArrayList<>();
    private NewsListAdapter adapter;
    private Response.Listener<NewsListResponse> responseListener = new Response.Listener<NewsListResponse>()
    {
        @Override
        public void onResponse(NewsListResponse response)
        {
            // isRefreshing was set in loadFromServer before the request went out, so a refresh
            // response removes old items before the new ones are added.
            if (isRefreshing)
            {
                newsList.clear();
                adapter.notifyDataSetChanged();
                setRefreshing(false);
            }

            // A null response or null items is handled like an error; showEmptyMessage ignores it
            // unless this was a refresh.
            if (response == null || response.items == null)
                showEmptyMessage(getString(R.string.message_error_something_went_wrong));
            else
            {
                newsList.addAll(response.items);
                // The new nextUrl drives canLoadMore and the next requestNews call.
                nextUrl = response.nextUrl;

                setLoadingState(true);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * The tapped item's id is passed as the purchase id; request code 2001 is matched in
     * onActivityResult.
     */
    private BaseArrayAdapter.ItemListener newsClickListener  = new BaseArrayAdapter.EmptyItemListener()
    {
        @Override
        public void onItemIdSelected(long itemId)
        {
            startActivityForResult(PackagesListActivity.intentForPurchase(baseActivity, itemId), 2001);
        }
    };
    /**
     * True while the current request is a refresh; read by responseListener and showEmptyMessage.
     */
    private boolean isRefreshing;

    public static NewsListFragment newInstance()
    {
        return new NewsListFragment();
    }

    @Override
    protected void setupContent()
    {
        super.setupContent();
        setEmptyState(0);
    }

    @Override
    protected void cleanup()
    {
        MyApplication.getInstance().cancelRequests("somethingFENE");
    }

    @Override
    protected void loadFromServer(boolean isRefresh)
    {
        // Stored before the request is sent, because the response and error callbacks read it.
        this.isRefreshing = isRefresh;
        if (isRefresh)
        {
            resetPageState();
            nextUrl = Urls.getNewsUrl();
        }

        requestNews();
    }

    private void requestNews()
    {
        // nextUrl goes through Urls.normalizeUrl before use, and the request carries the
        // "somethingFENE" tag that cleanup cancels.
        JsonRequest<NewsListResponse> request = new JsonRequest<>(0, Urls.normalizeUrl(nextUrl), null, NewsListResponse.class, responseListener, errorListener, "somethingFENE");
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * this is called after receiving an error
     *
     * @param error error which was returned
     */
    @Override
    protected void onRequestError(ErrorResponse error)
    {
        showEmptyMessage(error.message);
    }

    /**
     * During load more (isRefreshing false) nothing is shown; on a refresh, the failure message is
     * set when the empty view exists and empty state 3 is applied.
     */
    private void showEmptyMessage(String message)
    {
        if (isRefreshing)
        {
            if (emptyView != null)
                emptyView.setFailedMessage(message);
            setEmptyState(3);
        }
    }

    @Override
    public ArrayAdapter createListAdapter()
    {
        // Created once and reused, so the adapter keeps drawing this fragment's newsList.
        if (adapter == null)
            adapter = new NewsListAdapter(baseActivity, R.layout.list_row_news, newsList, newsClickListener);

        return adapter;
    }

    @Override
    protected boolean isMainTab()
    {
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_news_list;
    }

    @Override
    protected boolean hasLoadMoreFooter()
    {
        return true;
    }

    @Override
    protected boolean canLoadMore()
    {
        return !TextUtils.isEmpty(nextUrl);
    }

    @Override
    protected boolean shouldLoadFromServer()
    {
        return true;
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.title_fragment_news);
    }

    @Override
    protected boolean shouldTrackScreen()
    {
        return true;
    }

    @Override
    protected String getTrackingName()
    {
        return getTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 2001:
                // Only an OK result reloads: the list is emptied and redrawn, then a refresh
                // restarts from the first news URL.
                if (resultCode == Activity.RESULT_OK)
                {
                    // reload news
                    clearNews();
                    loadFromServer(true);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void clearNews()
    {
        newsList.clear();
        adapter.notifyDataSetChanged();
    }
}
