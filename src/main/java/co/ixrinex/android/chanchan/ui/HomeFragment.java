/*
 * Shows the home list of featured matches, videos and news, and then pages through further
 * matches. A refresh runs loadFirstPage, and firstPageListener replaces all three lists and stores
 * nextPageUrl. A load-more runs loadNextPage with that URL, and nextPageListener appends matches
 * only. The three lists are given once to a FeaturedMatchesAdapter, which also feeds the divider
 * and sticky-header decorations. A successful upgrade, reported through request code 2003 or
 * through a broadcast action, clears the lists and refreshes.
 */
package co.ixrinex.android.chanchan.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.FeaturedMatchesAdapter;
import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderDecoration;
import co.ixrinex.android.chanchan.helpers.MatchViewHelper;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.chanchan.models.response.HomeResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListFragment;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.android.volley.Response;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class HomeFragment extends BaseListFragment {
	/**
	 * Holds the next-page link from the last response. canLoadMore is false while it is null or
	 * empty, so loadNextPage runs only after a response has supplied a link.
	 */
	private String nextPageUrl;

	/**
	 * These same list instances are passed to the adapter in createRecyclerAdapter, so the
	 * listeners clear and refill them in place instead of reassigning them.
	 */
	private ArrayList<MatchModel> matches = new ArrayList<>();
	private ArrayList<VideoModel> videos = new ArrayList<>();
	private ArrayList<NewsModel> news = new ArrayList<>();

	private FeaturedMatchesAdapter adapter;

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	private Response.Listener<HomeResponse> firstPageListener = new Response.Listener<HomeResponse>() {
		@Override
		public void onResponse(HomeResponse homeResponse) {
			// Usable when it has matches, or videos and news of the same count
			if (homeResponse == null ||
					(!(homeResponse.matches != null && homeResponse.matches.size() > 0)
							&& !(homeResponse.videos != null && homeResponse.news != null
							&& homeResponse.videos.size() == homeResponse.news.size()))) {
				// Non-null video and news lists that are both empty count as equal in size, so a
				// response with no matches and no items still takes the else branch. The response
				// lands here only when it is null, or when it has no matches and the video and
				// news lists are missing or unequal, for example 0 matches, 3 videos and 2 news.
				setRefreshing(false);
				setEmptyState(3);
			} else {
				setRefreshing(false);
				// A null or empty nextUrl here ends paging, because canLoadMore checks it.
				nextPageUrl = homeResponse.nextUrl;
				matches.clear();
				// In an accepted response any of the three lists may be null, so each is checked
				// before addAll; a missing list is left empty.
				if (homeResponse.matches != null)
					matches.addAll(homeResponse.matches);
				news.clear();
				if (homeResponse.news != null)
					news.addAll(homeResponse.news);
				videos.clear();
				if (homeResponse.videos != null)
					videos.addAll(homeResponse.videos);

				setEmptyState(1);

				setLoadingState(true);
				adapter.reload();
			}
		}
	};
	private Response.Listener<HomeResponse> nextPageListener = new Response.Listener<HomeResponse>() {
		@Override
		public void onResponse(HomeResponse homeResponse) {
			// The empty state is reset before the null check, so it is reset even when the
			// response carries no matches.
			setEmptyState(1);

			// Later pages contribute only matches; their videos and news are ignored. A response
			// without matches leaves nextPageUrl unchanged.
			if (homeResponse != null && homeResponse.matches != null) {
				nextPageUrl = homeResponse.nextUrl;

				matches.addAll(homeResponse.matches);
				setLoadingState(true);
				adapter.reload();
			}
		}
	};
	private BaseArrayAdapter.ItemListener packageListener = new BaseArrayAdapter.EmptyItemListener() {
		@Override
		public void onItemIdSelected(long id) {
			// Request code 2003 returns the result to onActivityResult, which reloads on
			// RESULT_OK.
			startActivityForResult(PackagesListActivity.intentForUpgrade(baseActivity, id), 2003);
		}
	};

	@Override
	protected boolean shouldLoadFromServer() {
		return true;
	}

	@Override
	protected void loadFromServer(boolean refreshing) {
		// true restarts from the first page, as reloadAfterPurchase does. false is a load-more: it
		// sets the adapter state first and then follows nextPageUrl.
		if (refreshing) {
			loadFirstPage();
			showRefreshing();
		} else {
			adapter.setState(0);
			loadNextPage();
		}
	}

	@Override
	protected void setupContent() {
		super.setupContent();

		// The divider is added at index 0 and the sticky header at index 1, so headers are drawn
		// after dividers. Both read their sizes, colors and headers from the adapter.
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(baseActivity)
				.sizeProvider(adapter)
				.colorProvider(adapter)
				.build(), 0);
		recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter), 1);

		// The receiver is registered here and unregistered in onDestroy, so it stays active from
		// content setup until the fragment is destroyed.
		UserDataBroadcaster.getInstance().registerReceiver(baseActivity, actionReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		UserDataBroadcaster.getInstance().unregisterReceiver(baseActivity, actionReceiver);
	}

	private void loadFirstPage() {
		// Volley calls parseNetworkResponse on its worker thread, so every match gets its title
		// prepared before firstPageListener receives the result. The tag lets cleanup cancel this
		// request.
		JsonRequest<HomeResponse> request = new JsonRequest<HomeResponse>(0,
				Urls.getHomeBundleUrl(getResources().getInteger(R.integer.deviceType)), null,
				HomeResponse.class, firstPageListener, errorListener, "somethingFEHOBU") {
			@Override
			protected Response<HomeResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
				Response<HomeResponse> result = super.parseNetworkResponse(response);

				if (result != null && result.result != null && result.result.matches != null)
					for (int i = 0, size = result.result.matches.size(); i < size; i++)
						MatchViewHelper.populateMatchWithTitle(getActivity(),
								result.result.matches.get(i), false, true);

				return result;
			}
		};
		MyApplication.getInstance().addRequest(request);
	}

	private void loadNextPage() {
		// Works like the first-page request but prepares matches with populateMatch, which takes
		// no title flag, and uses its own tag.
		JsonRequest<HomeResponse> request = new JsonRequest<HomeResponse>(0,
				nextPageUrl, null, HomeResponse.class, nextPageListener, errorListener, "somethingML") {
			@Override
			protected Response<HomeResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
				Response<HomeResponse> result = super.parseNetworkResponse(response);

				if (result != null && result.result != null && result.result.matches != null)
					for (int i = 0, size = result.result.matches.size(); i < size; i++)
						MatchViewHelper.populateMatch(getActivity(), result.result.matches.get(i), false);

				return result;
			}
		};
		MyApplication.getInstance().addRequest(request);
	}

	@Override
	protected void cleanup() {
		// Both tags are cancelled so that neither page listener runs after cleanup.
		MyApplication.getInstance().cancelRequests("somethingML");
		MyApplication.getInstance().cancelRequests("somethingFEHOBU");
	}

	/**
	 * A failed load with nothing on screen shows the failed state, whose retry reloads the first
	 * page.
	 */
	@Override
	protected void onRequestError(ErrorResponse errorResponse) {
		// Only matches are checked. A failure while matches are shown keeps the list. With no
		// matches, the failed state replaces whatever videos or news are on screen.
		if (matches.isEmpty()) {
			if (emptyView != null)
				emptyView.setFailedMessage(errorResponse.message);
			setEmptyState(3);
		}
	}

	@Override
	protected boolean isMainTab() {
		return true;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.title_fragment_home);
	}

	@Override
	protected boolean shouldTrackScreen() {
		return true;
	}

	@Override
	protected String getTrackingName() {
		return getString(R.string.title_analytics_home);
	}

	@Override
	protected boolean canLoadMore() {
		return !TextUtils.isEmpty(nextPageUrl);
	}

	@Override
	protected boolean hasLoadMoreFooter() {
		return true;
	}

	@Override
	protected RecyclerView.Adapter createRecyclerAdapter() {
		if (adapter == null)
			adapter = new FeaturedMatchesAdapter(baseActivity, matches, null, news, videos, packageListener);

		return adapter;
	}

	@Override
	protected int getListType() {
		return 10;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_league_list;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2003:
				// Only RESULT_OK reloads; any other result leaves the list as it is.
				if (resultCode == Activity.RESULT_OK)
					reloadAfterPurchase();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void reloadAfterPurchase() {
		// Clearing the lists and reloading the adapter first removes the old items before the
		// refresh request answers.
		clearLists();
		loadFromServer(true);
	}

	private void clearLists() {
		matches.clear();
		news.clear();
		videos.clear();
		adapter.reload();
	}

	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			// Intents without extras or without the action key are ignored. Only the single action
			// string matched below triggers a reload.
			if (extras != null && extras.containsKey("action")) {
				String action = extras.getString("action");
				if (action != null) {
					switch (action) {
						case "somethingPASU":
							reloadAfterPurchase();
							break;
					}
				}
			}
		}
	};
}
