/*
 * Shows one row per league, followed by a load-more row while the state is anything but 2. Each
 * league row shows the title, current period, cover, prize description, competitor count and the
 * user's rank, and is styled differently when the league is locked. Tapping an unlocked league
 * opens its detail screen directly; tapping a locked one hands its competition id to the listener
 * given to the constructor.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.adapters.viewHolders.ClickableViewHolder.ItemClickListener;
import co.ixrinex.android.chanchan.adapters.viewHolders.LeagueListViewHolder;
import co.ixrinex.android.chanchan.helpers.ColorUtils;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.ui.matches.LeagueDetailActivity;
import co.ixrinex.android.libraries.adapter.BaseArrayAdapter.ItemListener;
import co.ixrinex.android.libraries.views.LoadMoreView.LoadMoreRetryHandler;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class LeagueListAdapter extends LoadMoreAdapter {

    private ArrayList<LeagueModel> leagues;
    private int rankMarginPx;
    private ItemListener clickListener;
    private String unknownRankText;

    public LeagueListAdapter(Context context, ArrayList<LeagueModel> leagues,
                             LoadMoreRetryHandler loadMoreListener,
                             ItemListener clickListener) {
        super(context, loadMoreListener);
        this.leagues = leagues;
        // getDimension returns pixels as a float, and the cast truncates it, so 12.75 becomes 12.
        rankMarginPx = (int) context.getResources()
                .getDimension(R.dimen.list_row_mini_rank_margin);
        // Shown in place of a rank of 0.
        unknownRankText = context.getString(R.string.persian_question_mark);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 20:
                holder = new LeagueListViewHolder
                        (inflater.inflate(R.layout.list_row_league, parent, false),
                                itemClickListener);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 20:
                LeagueListViewHolder listHolder = (LeagueListViewHolder) holder;
                LeagueModel league = leagues.get(toLeagueIndex(position));
                listHolder.title.setText(league.title);
                listHolder.period.setText(league.currentPeriod.title);
                ImageLoader.getInstance().displayLogoNoAnimation(
                        league.cover, listHolder.cover);
                // Both branches set the visibility, so a recycled holder from a locked row does
                // not keep its lock icon when it is rebound to an unlocked league.
                if (league.locked) {
                    listHolder.lockIndicator.setImageResource(R.drawable.ic_lock);
                    listHolder.lockIndicator.setVisibility(View.VISIBLE);
                } else {
                    listHolder.lockIndicator.setVisibility(View.GONE);
                }
                // The holder's cover mask may be null; when it exists it is shown only for locked
                // leagues.
                if (listHolder.coverMask != null)
                    listHolder.coverMask.setVisibility(league.locked ?
                            View.VISIBLE : View.GONE);
                listHolder.prizeDesc.setText(league.currentPeriod.prizeDescription);
                listHolder.prizeDesc.setTextColor(ColorUtils.getPrizeDescColor
                        (context, league.locked));
                // Locked leagues get yellow stars and unlocked ones white stars, placed on both
                // the left and the right of the prize text.
                int starDrawable = league.locked ? R.drawable.ic_star_yellow :
                        R.drawable.ic_star_white;
                listHolder.prizeDesc.setCompoundDrawablesWithIntrinsicBounds
                        (starDrawable, 0, starDrawable, 0);
                listHolder.competitorsCount.setText(context.getString(
                        R.string.competitors_count, league.currentPeriod.competitors));
                // There are three cases: a null rank means the user has not joined this period, 0
                // shows the unknown-rank mark, and any other value is shown as the number, for
                // example 15.
                listHolder.userRank.setText(league.currentPeriod.rank == null ?
                        context.getString(R.string.not_participated) :
                        context.getString(R.string.user_rank,
                        league.currentPeriod.rank == 0 ? unknownRankText :
                                league.currentPeriod.rank));
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getState() != 2 &&
                position == getItemCount() - 1)
            return 10;
        return 20;
    }

    /**
     * Identity mapping, because no rows come before the leagues.
     */
    private int toLeagueIndex(int position) {
        return position;
    }

    @Override
    protected void computeItemCount() {
        // Example: 4 leagues with state 1 give 5 rows, the last being load-more; with state 2 they
        // give 4. A null list counts as no leagues.
        itemCount = (leagues != null ? leagues.size() : 0) + (state != 2 ? 1 : 0);
    }

    /**
     * Assigned with the field declarations, before the constructor body runs, so it is already set
     * when onCreateViewHolder passes it to each holder.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            int index = toLeagueIndex(position);
            LeagueModel league = leagues.get(index);
            // Locked leagues are not opened here; the listener decides what to do with the
            // competition id, and nothing happens when no listener was given.
            if (!league.locked) {
                Intent leagueIntent = LeagueDetailActivity.createIntent(context, league);
                context.startActivity(leagueIntent);
            } else if (clickListener != null) {
                clickListener.onItemIdSelected(league.competitionId);
            }
        }
    };

}
