/*
 * Binds news items to ListView rows with the view-holder pattern; each row shows title, subtitle,
 * view count, time since last update, a thumbnail and a lock mark. Each bind attaches a click
 * listener for the row's position. onItemPreClick sends locked items to the ItemListener by
 * contentGroupId and opens NewsDetailActivity for the rest.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.viewHolders.NewsRowViewHolder;
import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.chanchan.ui.news.NewsDetailActivity;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.widgets.NewsRowInfoView;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter;
import co.ixrinex.android.libraries.util.DateFormatter;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class NewsListAdapter extends BaseArrayAdapter<NewsModel>{

    private ArrayList<NewsModel> items;
    private ItemListener listener;

    public NewsListAdapter(Context context, int layoutResourceId, ArrayList<NewsModel> items, final ItemListener listener) {

        super(context, layoutResourceId, items);
        this.items = items;
        // The listener may be null; onItemPreClick checks for it.
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        NewsRowViewHolder holder = null;
        View rowView = convertView;
        // Views are looked up and the holder stored in the tag only when a row is first inflated;
        // recycled rows reuse that holder.
        if (rowView == null) {
            holder = new NewsRowViewHolder();
            rowView = inflater.inflate(layoutResId, null);

            holder.subtitle = (CustomFontTextView) rowView.findViewById(R.id.sub_title);
            holder.infoView = (NewsRowInfoView) rowView.findViewById(R.id.news_row_info);
            holder.title = (CustomFontTextView) rowView.findViewById(R.id.title);
            holder.thumbnail = (ImageView) rowView.findViewById(R.id.image);
            holder.container = rowView.findViewById(R.id.info_container);
            holder.lockIndicator = rowView.findViewById(R.id.lock_indicator);

            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A third of the device width, so 1080 px gives a 360 px right margin; set once per
            // inflated row.
            layout.rightMargin = MyApplication.getInstance().getDeviceWidth() / 3;
            layout.gravity = Gravity.CENTER_VERTICAL;
            holder.container.setLayoutParams(layout);

            rowView.setTag(holder);
        } else {
            holder = (NewsRowViewHolder) rowView.getTag();
        }

        NewsModel newsItem = items.get(position);
        holder.title.setText(newsItem.title);
        holder.subtitle.setText(newsItem.subTitle);
        // The time shown is the milliseconds elapsed since lastUpdate, so lastUpdate must not be
        // null.
        holder.infoView.setInfo(context.getString(R.string.view_count, newsItem.viewCount),
                DateFormatter.getInstance().formatRelativeTime(System.currentTimeMillis() - newsItem.lastUpdate.getTime(), context));
        // Called on every bind, so a recycled row gets the current item's thumbnail.
        ImageLoader.getInstance().displayAvatar(newsItem.thumbUrl, holder.thumbnail);
        holder.lockIndicator.setVisibility(newsItem.locked ? View.VISIBLE : View.GONE);
        // Replaced on every bind because a recycled row may now show a different position.
        rowView.setOnClickListener(new ItemClickListener(position));
        return rowView;
    }


    @Override
    protected void onItemPreClick(int position) {
        NewsModel item = items.get(position);
        // Locked items never open the detail screen; with no listener the click does nothing.
        if (item.locked) {
            if (listener != null)
                listener.onItemIdSelected(item.contentGroupId);

            return;
        }

        context.startActivity(NewsDetailActivity.createIntent(context, items.get(position)));
    }
}
