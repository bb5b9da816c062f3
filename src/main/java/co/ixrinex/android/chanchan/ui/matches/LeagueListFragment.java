/*
 * Shows a paged list of leagues from the server, keeping every page in one list that the adapter
 * draws. loadFromServer(true) sets pageIndex to 0 and builds the first-page URL. Each later page
 * is fetched from the nextUrl returned by the previous response. responseListener uses pageIndex
 * to tell a first-page response from a later one. A receiver registered in setupContent and
 * unregistered in onDestroy unlocks a matching league or reloads the adapter, and a league tap
 * opens the packages screen, whose OK result clears the list and reloads it.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.LeagueListAdapter;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.response.LeagueListResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListFragment;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.EmptyView;
import co.ixrinex.android.libraries.views.LoadMoreView;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class LeagueListFragment extends BaseListFragment
{
    /**
     * URL of the next page, taken from the last response or built for the first page on reload;
     * canLoadMore returns false while it is null or empty.
     */
    private String nextUrl;
    /**
     * Handed to the adapter in createRecyclerAdapter; each change here is followed by
     * adapter.reload() or notifyItemChanged so the rows match the list.
     */
    private ArrayList<LeagueModel> leagues = new ArrayList<>();
    private LeagueListAdapter adapter;
    /**
     * Handles each successful page: first-page responses replace the list and drive the empty
     * view, later ones append and drive the adapter's footer state.
     */
    private Response.Listener<LeagueListResponse> responseListener = new Response.Listener<LeagueListResponse>()
    {
        @Override
        public void onResponse(LeagueListResponse response)
        {
            // pageIndex is 0 only after a reload sets it, so this branch replaces content; once a
            // first page succeeds, pageIndex is nonzero and later responses go to the append
            // branch.
            if (pageIndex == 0)
            {
                // Cleared even when the response is null, so a failed reload shows no stale
                // leagues under empty state 3.
                leagues.clear();
                setRefreshing(false);

                if (response != null && response.items != null)
                {
                    leagues.addAll(response.items);
                    // Traced: 12 items give state 1, an empty items list gives 2, and a null
                    // response or null items gives 3 in the else branch.
                    setEmptyState(leagues.size() > 0 ? 1 : 2);
                    // Moves pageIndex off 0, for example from 0 to the page size, so the next
                    // response is treated as a following page.
                    pageIndex += Urls.getPageSize();
                    nextUrl = response.nextUrl;
                } else
                    setEmptyState(3);
            }
            else
            {
                if (response != null && response.items != null)
                {
                    leagues.addAll(response.items);
                    // Footer state for later pages: 2 after items are appended, 1 when the
                    // response carries no items.
                    adapter.setState(2);
                    nextUrl = response.nextUrl;
                } else
                    adapter.setState(1);
            }

            // Runs after either branch, once the list has been changed and before the adapter
            // redraws.
            setLoadingState(true);
            adapter.reload();
        }
    };
    /**
     * Retry on the empty view starts again from the first page.
     */
    private EmptyView.RetryHandler emptyListener = new EmptyView.RetryHandler()
    {
        @Override
        public void onRetry()
        {
            loadFromServer(true);
        }
    };
    /**
     * Retry on the load-more footer requests the same nextUrl again, without resetting pageIndex
     * or the list.
     */
    private LoadMoreView.LoadMoreRetryHandler loadMoreListener = new LoadMoreView.LoadMoreRetryHandler()
    {
        @Override
        public void onRetry()
        {
            loadFromServer(false);
        }
    };
    /**
     * Acts only on broadcasts whose extras hold a non-null "action"; any action other than the two
     * cases is ignored.
     */
    private BroadcastReceiver leagueUpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("action"))
            {
                String action = extras.getString("action");
                if (action != null)
                {
                    switch (action)
                    {
                        case "somethingLEUN":
                            // update the league item according to this
                            if (extras.containsKey("somethingSELE"))
                            {
                                // The league sent in the extras is matched to a shown league by id
                                // only.
                                LeagueModel model = extras.getParcelable("somethingSELE");

                                if (model != null)
                                {
                                    // Linear search that stops at the first matching id, so only
                                    // the first league with that id is changed.
                                    for (int i = 0, size = leagues.size(); i < size; i++)
                                    {
                                        // find the model
                                        if (leagues.get(i).id == model.id)
                                        {
                                            LeagueModel itemModel = leagues.get(i);
                                            if (itemModel.id == model.id)
                                            {
                                                // Changes the existing item in place instead of
                                                // swapping in the received model, then redraws only
                                                // that row.
                                                itemModel.locked = false;

                                                adapter.notifyItemChanged(i);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        case "somethingBAUP":
                            adapter.reload();
                            break;
                    }
                }
            }
        }
    };
    private BaseArrayAdapter.ItemListener leagueClickListener = new BaseArrayAdapter.EmptyItemListener()
    {
        @Override
        public void onItemIdSelected(long itemId)
        {
            // Request code 2003 is matched in onActivityResult to reload the list after an OK
            // result.
            startActivityForResult(PackagesListActivity.intentForUpgrade(baseActivity, itemId), 2003);
        }
    };

    public static LeagueListFragment newInstance()
    {
        return new LeagueListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void cleanup()
    {
        // Cancels by the tag "somethingLL", the same tag that loadFromServer gives every request.
        MyApplication.getInstance().cancelRequests("somethingLL");
    }

    @Override
    protected boolean shouldLoadFromServer()
    {
        return true;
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
    protected void loadFromServer(boolean isReload)
    {
        // A reload resets paging and rebuilds the first URL with the device type resource;
        // otherwise the footer is set to state 0 and nextUrl is requested as is.
        if (isReload)
        {
            pageIndex = 0;
            resetPageState();
            nextUrl = Urls.getLeaguesUrl(pageIndex, getResources().getInteger(R.integer.deviceType));
        } else
            adapter.setState(0);

        // The tag is passed both to the request and to addRequest so cleanup can cancel it.
        JsonRequest<LeagueListResponse> request = new JsonRequest<>(0, nextUrl, null, LeagueListResponse.class, responseListener, errorListener, "somethingLL");
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    /**
     * return a value that represents the type of this list
     *
     * @return type of this list
     */
    @Override
    protected int getListType()
    {
        return 10;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter()
    {
        // Created once and reused, so repeated calls return the same adapter bound to this
        // fragment's list and listeners.
        if (adapter == null)
            adapter = new LeagueListAdapter(baseActivity, leagues, loadMoreListener, leagueClickListener);

        return adapter;
    }

    @Override
    protected void setupContent()
    {
        super.setupContent();

        // setup empty listener
        if (emptyView != null)
        {
            emptyView.setClickHandles(emptyListener);
            emptyView.setEmptyMessage(getString(R.string.message_empty_no_leagues));
            emptyView.setEmptyImage(R.drawable.ic_no_league);

            // Empty state 0 is set before any response arrives.
            setEmptyState(0);
        }

        // register for listening to league and balance updates
        UserDataBroadcaster.getInstance().registerReceiver(baseActivity, leagueUpdateReceiver);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with the registration in setupContent, using the same activity and receiver.
        UserDataBroadcaster.getInstance().unregisterReceiver(baseActivity, leagueUpdateReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean shouldReact;

        switch (item.getItemId())
        {
            // The help item is reported as handled with no action here; every other item goes to
            // the base class.
            case R.id.action_help:
                shouldReact = true;
                break;
            default:
                shouldReact = super.onOptionsItemSelected(item);
                break;
        }

        return shouldReact;
    }

    @Override
    protected boolean hasCustomMenu()
    {
        return true;
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.title_fragment_league_list);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_league_list;
    }

    /**
     * this is called after receiving an error
     *
     * @param error error which was returned
     */
    @Override
    protected void onRequestError(ErrorResponse error)
    {
        // The choice depends on whether leagues are already shown: if so, the error message is
        // shown and the footer goes to state 1; if not, the empty view goes to state 3.
        if (leagues.size() > 0)
        {
            showMessage(error.message);
            adapter.setState(1);
        }
        else
            setEmptyState(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 2003:
                // Only an OK result reloads: the visible rows are emptied first, then paging
                // restarts from pageIndex 0.
                if (resultCode == Activity.RESULT_OK)
                {
                    // reload leagues
                    clearLeagues();
                    loadFromServer(true);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected boolean shouldTrackScreen()
    {
        return true;
    }

    @Override
    protected String getTrackingName()
    {
        return getString(R.string.title_fragment_league_list);
    }

    private void clearLeagues()
    {
        leagues.clear();
        adapter.reload();
    }
}
