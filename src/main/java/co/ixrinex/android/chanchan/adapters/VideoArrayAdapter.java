/*
 * ListView adapter that shows VideoModel rows using the view-holder pattern, keeping each holder
 * in its view's tag. Each row shows the title, view count, time since publishing, a lock indicator
 * and a thumbnail. A click goes through ItemClickListener to onItemPreClick. For a locked video,
 * the listener receives its contentGroupId. For an unlocked video, MatchVideoActivity is started
 * with its fileUri.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.viewHolders.VideoRowViewHolder;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.chanchan.ui.matches.MatchVideoActivity;
import co.ixrinex.android.chanchan.widgets.VideoImageView;
import co.ixrinex.android.chanchan.widgets.VideoRowInfoView;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter;
import co.ixrinex.android.libraries.util.DateFormatter;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class VideoArrayAdapter extends BaseArrayAdapter<VideoModel> {
    private ArrayList<VideoModel> videos;
    private BaseArrayAdapter.ItemListener listener;

    public VideoArrayAdapter(Context context, int resId, ArrayList<VideoModel> videos, BaseArrayAdapter.ItemListener listener) {
        super(context, resId, videos);
        this.videos = videos;
        this.listener = listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoRowViewHolder holder;
        // Views are looked up only when a row is first inflated. Recycled rows take their holder
        // back from the tag.
        if(convertView == null) {
            holder = new VideoRowViewHolder();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder.title = (CustomFontTextView) convertView.findViewById(R.id.title);
            holder.container = convertView.findViewById(R.id.info_container);
            holder.infoView = (VideoRowInfoView) convertView.findViewById(R.id.video_row_info);
            holder.thumbnail = (VideoImageView) convertView.findViewById(R.id.image);
            holder.icon = (ImageView) convertView.findViewById(R.id.status_indicator);
            holder.lockIndicator = convertView.findViewById(R.id.lock_indicator);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The info container gets a right margin of one third of the device width. For
            // example, a width of 1080 gives a margin of 360. These layout params are set only
            // when the row is created.
            params.rightMargin = MyApplication.getInstance().getDeviceWidth() / 3;
            params.gravity = Gravity.CENTER_VERTICAL;
            holder.container.setLayoutParams(params);
            convertView.setTag(holder);
        } else
            holder = (VideoRowViewHolder) convertView.getTag();

        VideoModel item = videos.get(position);

        holder.title.setText(item.title);
        // The age is passed as the milliseconds elapsed since publishDate, so publishDate must not
        // be null.
        holder.infoView.setInfo(
                context.getString(R.string.view_count, item.viewCount),
                DateFormatter.getInstance().formatRelativeTime(System.currentTimeMillis() - item.publishDate.getTime(), context)
        );
        holder.lockIndicator.setVisibility(item.locked ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayBadge(item.thumb, holder.thumbnail);
        // A new listener is set on every bind, because a recycled view would otherwise keep the
        // position of its earlier row.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    @Override
    protected void onItemPreClick(int position) {
        VideoModel item = videos.get(position);
        if (item.locked) {
            // If a locked video is clicked and no listener is set, the click does nothing.
            if(listener != null)
                listener.onItemIdSelected(item.contentGroupId);
        } else
            context.startActivity(MatchVideoActivity.createIntent(context, item.fileUri));
    }
}
