/*
 * Pages through a video list. A refresh resets nextPageUrl to the videos URL and replaces the list
 * with the first response. Each load-more follows the nextUrl of the previous response and
 * appends. All requests share one tag, which cleanup cancels. Errors and unusable responses
 * replace the list with a failed message only during a refresh. Choosing a locked video opens a
 * renewal screen, and a successful result clears the list and refreshes.
 */
package co.ixrinex.android.chanchan.ui.videos;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.VideoArrayAdapter;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.chanchan.models.response.VideoListResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListFragment;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class VideoListFragment extends BaseListFragment {
	private ArrayList<VideoModel> videos = new ArrayList<>();

	private VideoArrayAdapter adapter;
	/**
	 * Records whether the request in flight started as a refresh; responseListener and
	 * showEmptyMessage read it when the result arrives.
	 */
	private boolean refreshing = false;
	/**
	 * Stays null until the first refresh sets it, so canLoadMore is false until then. A null or
	 * empty nextUrl in a response ends paging.
	 */
	private String nextPageUrl = null;

	public static VideoListFragment newInstance() {
		return new VideoListFragment();
	}

	@Override
	protected void cleanup() {
		MyApplication.getInstance().cancelRequests("somethingFEVILI");
	}

	@Override
	protected void setupContent() {
		super.setupContent();

		// Sets the starting empty state before any request has answered.
		setEmptyState(0);
	}

	@Override
	protected void onRequestError(ErrorResponse errorResponse) {
		super.onRequestError(errorResponse);

		showEmptyMessage(errorResponse.message);
	}

	@Override
	protected void loadFromServer(boolean refreshed) {
		refreshing = refreshed;
		if (refreshed) {
			showRefreshing();
			// Only a refresh resets the URL; a load-more reuses the link saved by the last
			// response. Each URL goes through Urls.normalizeUrl before the request.
			nextPageUrl = Urls.getVideosUrl();
		}

		JsonRequest<VideoListResponse> request = new JsonRequest<>(0,
				Urls.normalizeUrl(nextPageUrl), null, VideoListResponse.class,
				responseListener, errorListener, "somethingFEVILI");

		MyApplication.getInstance().addRequest(request);
	}

	// Only a failed refresh replaces the list with the empty view
	private void showEmptyMessage(String message) {
		if (refreshing) {
			if (emptyView != null)
				emptyView.setFailedMessage(message);

			setEmptyState(3);
		}
	}

	private Response.Listener<VideoListResponse> responseListener = new Response.Listener<VideoListResponse>() {
		@Override
		public void onResponse(VideoListResponse response) {
			// A null response or a null item list counts as a failure; the failure is shown only
			// during a refresh.
			if (response == null || response.items == null) {
				showEmptyMessage(getString(R.string.message_error_something_went_wrong));
				return;
			}

			if (refreshing) {
				// Old items are cleared only when new data arrives, so they stay visible while a
				// refresh loads. Example: a refresh returning 20 items with a nextUrl leaves 20
				// items with paging on; a load-more then returning 15 items with a null nextUrl
				// leaves 35 items and stops paging.
				videos.clear();
				setRefreshing(false);
			}

			videos.addAll(response.items);
			nextPageUrl = response.nextUrl;

			adapter.notifyDataSetChanged();
			setLoadingState(true);
		}
	};

	@Override
	protected boolean shouldLoadFromServer() {
		return true;
	}

	@Override
	public ArrayAdapter createListAdapter() {
		// The adapter is created once and receives the videos list that responseListener fills.
		if (adapter == null)
			adapter = new VideoArrayAdapter(baseActivity, R.layout.list_row_video, videos, packageListener);

		return adapter;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_news_list;
	}

	@Override
	protected boolean hasLoadMoreFooter() {
		return true;
	}

	@Override
	protected boolean canLoadMore() {
		return !TextUtils.isEmpty(nextPageUrl);
	}

	@Override
	protected String getTitle() {
		return getString(R.string.title_fragment_video);
	}

	@Override
	protected boolean shouldTrackScreen() {
		return true;
	}

	@Override
	protected String getTrackingName() {
		return getTitle();
	}

	@Override
	protected boolean isMainTab() {
		return true;
	}

	private BaseArrayAdapter.ItemListener packageListener = new BaseArrayAdapter.EmptyItemListener() {
		@Override
		public void onItemIdSelected(long id) {
			// Request code 2002 is handled in onActivityResult below.
			startActivityForResult(PackagesListActivity.intentForRenewal(baseActivity, id), 2002);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2002:
				if (resultCode == Activity.RESULT_OK) {
					// The list is cleared before the refresh so the old items disappear at once.
					clearVideos();
					loadFromServer(true);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void clearVideos() {
		videos.clear();
		// Both the field and the adapter are emptied before the refresh request is sent.
		adapter.clear();
	}
}
