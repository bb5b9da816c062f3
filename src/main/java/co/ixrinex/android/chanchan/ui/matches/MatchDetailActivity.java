/*
 * Shows one match followed by its videos. The match comes from an intent extra and becomes the
 * single entry of matches. loadFromServer fetches the videos for that match id as a JSON list, and
 * the listener appends them while switching the empty view between its content, empty and failed
 * states. Every request carries one tag so cleanup can cancel it. A new intent clears both lists,
 * re-reads the extras and fetches again.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.VideoListAdapter;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.EmptyView;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailActivity extends BaseListActivity {
    /**
     * Built once from both the matches list and the videos list.
     */
    protected VideoListAdapter adapter;
    private MatchModel match;
    /**
     * Cleared in onNewIntent before the next match is added.
     */
    protected ArrayList<MatchModel> matches = new ArrayList<>();
    private ArrayList<VideoModel> videos = new ArrayList<>();

    public static Intent createIntent(Context context, MatchModel match) {
        Intent i = new Intent(context, MatchDetailActivity.class);
        i.putExtra("selectedMatch", match);

        return i;
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // If we don't have a match passed to us, we can't initialize the activity.
        if (!extras.containsKey("selectedMatch")) {
            finish();
            return;
        } else {
            match = extras.getParcelable("selectedMatch");
            matches.add(match);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both lists are cleared before readIntentExtras so the new match and its videos don't sit next
        // to the old ones. reload then empties the screen before the reload.
        matches.clear();
        videos.clear();
        readIntentExtras(intent.getExtras());
        setupContent();
        adapter.reload();
        loadFromServer(true);
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(this, matches, videos);
        }

        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_detail;
    }

    @Override
    protected int getListType() {
        return 10;
    }

    @Override
    protected void cleanup() {
        MyApplication.getInstance().cancelRequests("somethingMVL");
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        if (emptyView != null) {
            emptyView.setEmptyImage(R.drawable.ic_empty_loading_video);
            emptyView.setFailedImage(R.drawable.ic_failed_loading_video);
            emptyView.setClickHandles(emptyViewListener);
            emptyView.setEmptyMessage(getString(R.string.message_empty_no_video));
            // Emptyview parent is a frame layout, so this should be fine.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            int margin = (int) getResources().getDimension(R.dimen.match_detail_empty_view_marging);
            // Only a top margin is set, taken from the dimension resource; the other margins are
            // zeroed.
            params.setMargins(0, margin, 0, 0);
        }
    }

    @Override
    protected boolean shouldLoadFromServer() {
        return true;
    }

    /**
     * Every call sends the same GET (Volley method 0) for all of the match's videos, whatever
     * cleanFirst is; there is no paging. The TypeToken carries the generic type so the body can be
     * read as a list of VideoModel.
     */
    @Override
    protected void loadFromServer(boolean cleanFirst) {
        JsonRequest<ArrayList<VideoModel>> request = new JsonRequest<>(
                0, Urls.getMatchVideosUrl(match.id),
                null,
                new com.google.gson.reflect.TypeToken<List<VideoModel>>(){}.getType(),
                videosListener,
                errorListener,
                "somethingMVL"
        );

        // The tag "somethingMVL" given above is the one cleanup cancels.
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    protected int getPageSize() {
        return 10;
    }

    /**
     * A non-empty list switches to the content state and is appended to videos. A null or empty
     * list shows the empty state.
     */
    private Response.Listener<ArrayList<VideoModel>> videosListener = new Response.Listener<ArrayList<VideoModel>>() {
        @Override
        public void onResponse(ArrayList<VideoModel> response) {
            if (response != null && response.size() > 0) {
                setEmptyState(1);
                videos.addAll(response);
                adapter.reload();
            } else {
                setEmptyState(2);
            }
        }
    };

    /**
     * Puts the error's message on the failed view. There is no load-more case here because the
     * videos arrive in one request.
     */
    @Override
    protected void onRequestError(ErrorResponse error) {
        super.onRequestError(error);
        if (emptyView != null) {
            emptyView.setFailedMessage(error.message);
        }
        setEmptyState(3);
    }

    /**
     * Retrying from the empty view sends the video request again.
     */
    private EmptyView.RetryHandler emptyViewListener = new EmptyView.RetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(true);
        }
    };

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected boolean shouldTrackScreen() {
        return true;
    }

    /**
     * Needs match and both of its teams to be non-null.
     */
    @Override
    protected String getTrackingName() {
        return getString(R.string.title_analytics_match_detail,
                match.hostTeam.name, match.guestTeam.name);
    }
}
