/*
 * Builds on the match base by adding sticky headers and one highlighted match. The sticky header
 * callbacks delegate to inflateHeader and bindHeader, which turn a day id into day and date text
 * through DateFormatter. setSelectedMatch stores the match and reloads, so each bound match row is
 * marked selected or not. onPeriodChanged is an empty hook for subclasses.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderAdapter;
import co.ixrinex.android.chanchan.adapters.viewHolders.MatchesHeaderViewHolder;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.models.TextPair;
import co.ixrinex.android.chanchan.helpers.DateFormatter;
import co.ixrinex.android.libraries.views.LoadMoreView;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adds sticky headers that group matches by their dayStartMillis value. Formatted header texts are
 * cached per header id.
 */
public abstract class MatchesHeaderAdapter extends MatchesBaseAdapter implements StickyHeaderAdapter, com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.ColorProvider, com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.SizeProvider {

    /**
     * Filled only in bindHeader and never cleared, so each day is formatted once.
     */
    private HashMap<Long, TextPair> headerCache = new HashMap<>();
    private MatchModel selectedMatch;


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return inflateHeader(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((MatchesHeaderViewHolder) holder, position);
    }
    public MatchesHeaderAdapter(Context context, ArrayList<MatchModel> matches, LoadMoreView.LoadMoreRetryHandler retryListener) {
        super(context, matches, retryListener);
    }
    /**
     * Returns -1 when the load-more row is row 0.
     */
    @Override
    public long getHeaderId(int position) {
        // The load-more row shares the header of the row above it.
        if (getItemViewType(position) == 10)
            return position > 0 ? getHeaderId(position - 1) : -1;
        // All matches sharing a dayStartMillis value fall under one header.
        return matches.get(toMatchIndex(position)).dayStartMillis;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The selected flag is set after the base bind on every match row, so a recycled view that
        // was highlighted is cleared when it shows another match.
        super.onBindViewHolder(holder, position);
        // The highlighted match's row is shown selected.
        if (getItemViewType(position) == 30)
            holder.itemView.setSelected(matches.get(toMatchIndex(position)).equals(selectedMatch));
    }

    public void setSelectedMatch(MatchModel match) {
        selectedMatch = match;
        // Reloading rebinds rows, so the old highlight goes and the new one appears.
        reload();
    }
    public MatchesHeaderViewHolder inflateHeader(ViewGroup parent) {
        return new MatchesHeaderViewHolder(
                inflater.inflate(R.layout.list_row_header_matches, parent, false));
    }

    public void bindHeader(MatchesHeaderViewHolder holder, int position) {
        // Rows that do not start a group keep their current text.
        if (isHeaderPosition(position)) {
            long longId = getHeaderId(position);

            // formatted header texts are cached per header id
            TextPair dayPair;
            if (headerCache.containsKey(longId)) {
                dayPair = headerCache.get(longId);
            } else {
                dayPair = DateFormatter.getInstance().formatMatchHeader(longId, context);
                headerCache.put(longId, dayPair);
            }

            // The pair's value fills the date view and its key the day view.
            holder.date.setText(dayPair.value);
            holder.day.setText(dayPair.key);
        }
    }

    /**
     * Empty by default; LeagueMatchesAdapter overrides it.
     */
    public void onPeriodChanged(PeriodModel period) {

    }
}
