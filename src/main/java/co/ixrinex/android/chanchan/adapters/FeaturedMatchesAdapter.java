/*
 * Lists matches under sticky league headers, optionally preceded by a featured row whose pager
 * alternates news and video items. Nothing is shown until reload() is first called, because
 * firstLoad keeps the count at zero and hides the featured row. After that, computeItemCount,
 * toMatchIndex and getItemViewType all rely on hasFeaturedRow(): when the news and video lists are
 * both non-empty and the same length, every match moves down one position. Header ids come from
 * each match's league id, so a new sticky header starts wherever the league changes. Tapping a
 * match reports its league's competition id to the listener instead of opening details.
 */
package co.ixrinex.android.chanchan.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderAdapter;
import co.ixrinex.android.chanchan.adapters.viewHolders.FeaturedMatchesHeaderViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.FeaturedViewHolder;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter.ItemListener;
import co.ixrinex.android.libraries.views.LoadMoreView.LoadMoreRetryHandler;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.SizeProvider;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class FeaturedMatchesAdapter extends MatchesBaseAdapter implements
        StickyHeaderAdapter, SizeProvider {

    private ArrayList<NewsModel> newsList;
    private ArrayList<VideoModel> videoList;
    /**
     * Always 0, so the featured row is counted only through hasFeaturedRow().
     */
    private final int headerOffset = 0;
    /**
     * Cleared by the first reload(); until then the adapter reports no rows at all.
     */
    private boolean firstLoad = true;
    private FragmentActivity activity;
    private ItemListener matchClickListener;

    public FeaturedMatchesAdapter(FragmentActivity context, ArrayList<MatchModel> matches,
                                  LoadMoreRetryHandler loadMoreListener,
                                  ArrayList<NewsModel> newsList,
                                  ArrayList<VideoModel> videoList,
                                  ItemListener matchClickListener) {
        super(context, matches, loadMoreListener);
        this.activity = context;
        this.newsList = newsList;
        this.videoList = videoList;
        this.matchClickListener = matchClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 90:
                FeaturedViewHolder featuredHolder = (FeaturedViewHolder) holder;
                // Keeps a 16:9 box from the device width; for example 1080 * 9 / 16 = 607 px after
                // integer division.
                featuredHolder.root.getLayoutParams().height =
                        MyApplication.getInstance().getDeviceWidth() * 9 / 16;
                // A fresh pager adapter is set on every bind, and the indicator is then
                // re-attached so it follows the new adapter's pages.
                featuredHolder.pager.setAdapter(new FeaturedPagerAdapter
                        (activity.getSupportFragmentManager(), newsList, videoList));
                featuredHolder.pagerIndicator.setViewPager(featuredHolder.pager);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 90:
                holder = new FeaturedViewHolder
                        (inflater.inflate(R.layout.list_row_home_featured, parent, false),
                                null);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected int toMatchIndex(int position) {
        // Position 0 holds the featured row when there is one, so match 0 then sits at position 1.
        return hasFeaturedRow() ? position - 1 : position;
    }

    @Override
    protected void computeItemCount() {
        int nonMatchCount = firstLoad ? 0 : headerOffset;
        if (hasFeaturedRow())
            nonMatchCount++;
        // Example after reload(): 3 news, 3 videos and 5 matches give 1 + 5 = 6 rows. With 2 news
        // and 3 videos the featured row is dropped and the count is 5.
        itemCount = nonMatchCount + (!firstLoad &&
                matches != null ? matches.size() : 0);

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports the featured type only when the featured row is counted.
        if (position == 0 && hasFeaturedRow())
            return 90;
        return 30;
    }

    /**
     * Uses the same rule as FeaturedPagerAdapter.getCount(), because the pager pairs news and
     * video items by index.
     */
    private boolean hasFeaturedRow() {
        return !firstLoad && newsList != null && newsList.size() > 0 &&
                videoList != null && videoList.size() > 0 &&
                newsList.size() == videoList.size();
    }

    /**
     * A match row's header id is its league id, so consecutive matches of one league share a
     * sticky header; the featured row gets the fixed id 10.
     */
    @Override
    public long getHeaderId(int position) {
        if (getItemViewType(position) != 90)  {
            int index = toMatchIndex(position);
            MatchModel match = matches.get(index);
            return match.league.id;
        }
        return 10;
    }

    public FeaturedMatchesHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new FeaturedMatchesHeaderViewHolder(inflater.inflate(R.layout.list_row_header_featured_matches, parent, false));
    }

    /**
     * Fills the title only on positions that start a header, using the league title and current
     * period title of that position's match. Other positions leave the holder unchanged.
     */
    public void bindHeader(FeaturedMatchesHeaderViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            MatchModel match = matches.get(toMatchIndex(position));
            holder.title.setText(context.getString(R.string.league_with_period,
                    match.league.title, match.period.title));
        }
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // The featured row never counts as a header position; a first match row always does.
        if (position == 0)
            return getItemViewType(0) != 90;
        // Later positions start a header when their header id differs from the row above, for
        // example a league-7 match directly after a league-4 match.
        return getHeaderId(position) != getHeaderId(position - 1);
    }

    @Override
    public void reload() {
        firstLoad = false;
        super.reload();
    }

    /**
     * Matches without a league, or any match when no listener was given, are ignored.
     */
    @Override
    protected void onMatchDetailsRequested(MatchModel match) {
        if (match.league != null && matchClickListener != null) {
            matchClickListener.onItemIdSelected(match.league.competitionId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHeader(((FeaturedMatchesHeaderViewHolder) viewHolder), position);
    }

    // Divider size for the row at the given position
    @Override
    public int dividerSize(int position, RecyclerView recyclerView) {
        // The position is ignored: every row, the featured one included, gets the same divider
        // height.
        return dividerHeight;
    }
}
