/*
 * Shows a match row at position 0, a video section header at position 1 and then one row per
 * video, with no load-more row. The parent adapter binds the match row, reading position 0
 * directly through toMatchIndex; video rows subtract two from the position to find their video.
 * Tapping a video opens the player screen with that video's file URI.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.viewHolders.ClickableViewHolder.ItemClickListener;
import co.ixrinex.android.chanchan.adapters.viewHolders.PlainViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.VideoViewHolder;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.chanchan.ui.matches.MatchVideoActivity;
import co.ixrinex.android.libraries.util.DateFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class VideoListAdapter extends MatchesBaseAdapter {

    /**
     * A null list counts as no videos; the matches list has no such check and must not be null.
     */
    private ArrayList<VideoModel> videos;

    public VideoListAdapter(Context context, ArrayList<MatchModel> matches,
                            ArrayList<VideoModel> videos) {
        super(context, matches);
        this.videos = videos;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            // The header layout is static, so nothing is bound.
            case 32:
                break;
            case 33:
                VideoModel row = videos.get(toVideoIndex(position));
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.title.setText(row.title);
                // The relative time is the age in milliseconds, now minus the publish date, so
                // publishDate must not be null.
                videoHolder.videoRowInfoView.setInfo(
                        context.getString(R.string.view_count, row.viewCount),
                        DateFormatter.getInstance().formatRelativeTime(
                                System.currentTimeMillis() - row.publishDate.getTime(),
                                context));
                videoHolder.lockIndicator.setVisibility(View.GONE);
                // Uses Universal Image Loader directly with the application's shared video
                // thumbnail options, so the placeholder shows while loading, on failure and for an
                // empty URI.
                ImageLoader.getInstance().displayImage(row.thumb, videoHolder.thumbnail,
                        MyApplication.getInstance().getVideoThumbnailOptions());
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void computeItemCount() {
        // Example with one match and 3 videos: 1 + 1 header + 3 = 5 rows, laid out as match,
        // header, video 0, video 1, video 2.
        itemCount = matches.size() + 1 + (videos != null ?
                videos.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 32:
                holder = new PlainViewHolder
                        (inflater.inflate(R.layout.list_row_video_header, parent, false));
                break;
            case 33:
                holder = new VideoViewHolder
                        (inflater.inflate(R.layout.list_row_video, parent, false),
                                videoClickListener);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected int toMatchIndex(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position; for example position 3 is type 33, a video row.
        return position == 0 ? 30 : position == 1 ?
                32 : 33;
    }

    /**
     * Skips the match row and the header, so position 2 maps to video 0.
     */
    private int toVideoIndex(int position) {
        return position - 2;
    }

    private ItemClickListener videoClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            VideoModel video = videos.get(toVideoIndex(position));
            context.startActivity
                    (MatchVideoActivity.createIntent(context, video.fileUri));
        }
    };

}
