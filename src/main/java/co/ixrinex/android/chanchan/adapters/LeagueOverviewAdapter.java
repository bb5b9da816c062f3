/*
 * Lists leagues under sticky headers grouped by league type, with a load-more row after them
 * unless state is 2. Each row shows the league title, its current period and two ranks.
 * getHeaderId hands out header ids lazily and records each type's persianType title, which
 * bindHeader later shows. Tapping a league row opens ScoreboardListActivity for that league and
 * its current period.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderAdapter;
import co.ixrinex.android.chanchan.adapters.viewHolders.ClickableViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.ScoreBoardOverviewBaseViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.ScoreBoardOverviewHeaderViewHolder;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.ui.scoreboards.ScoreboardListActivity;
import co.ixrinex.android.libraries.views.LoadMoreView;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueOverviewAdapter extends LoadMoreAdapter implements StickyHeaderAdapter {
    private ArrayList<LeagueModel> leagues;
    /**
     * Maps league type to header id, while headerTitles maps id to title; both only grow as new
     * types are met and are never cleared.
     */
    private HashMap<String, Long> headerIds = new HashMap<>();
    private HashMap<Long, String> headerTitles = new HashMap<>();
    private long idCounter = 0;
    private ClickableViewHolder.ItemClickListener itemClickListener = new ClickableViewHolder.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A league row's position is also its index in leagues.
            LeagueModel item = leagues.get(position);
            context.startActivity(ScoreboardListActivity.createIntent(context, item.currentPeriod, item));
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return inflateHeader(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((ScoreBoardOverviewHeaderViewHolder) holder, position);
    }

    public LeagueOverviewAdapter(Context context, ArrayList<LeagueModel> leagues, LoadMoreView.LoadMoreRetryHandler retryHandler) {
        super(context, retryHandler);

        this.leagues = leagues;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 60:
                // Only type 60 gets a league row here; other types, such as the load-more row,
                // come from LoadMoreAdapter.
                viewHolder = new ScoreBoardOverviewBaseViewHolder(inflater.inflate(R.layout.list_row_score_board_general, parent,
                        false), itemClickListener);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);

        switch (itemType) {
            case 60:
                LeagueModel model = leagues.get(position);
                ScoreBoardOverviewBaseViewHolder generalHolder = (ScoreBoardOverviewBaseViewHolder) holder;
                generalHolder.leagueTitle.setText(model.title);
                PeriodModel period = model.currentPeriod;
                generalHolder.leaguePeriod.setText(period.title);

                // Ranks of zero or below show a dash, so period rank 3 shows 3 and rank 0 shows
                // the dash string; the total rank below follows the same rule.
                if (period.rank > 0)
                    generalHolder.rank.setText(String.valueOf(period.rank));
                else
                    generalHolder.rank.setText(context.getString(R.string.dash));

                if (model.rank > 0)
                    generalHolder.totalRank.setText(String.valueOf(model.rank));
                else
                    generalHolder.totalRank.setText(String.valueOf(context.getString(R.string.dash)));

                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    protected void computeItemCount() {
        // A null list counts as empty; 6 leagues with state not 2 give 7 rows.
        itemCount = (leagues != null ? leagues.size() : 0) + (state != 2 ? 1 : 0);
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // A row starts a group when its header id differs from the row above, so row 0 always
        // does.
        return position == 0 || getHeaderId(position) != getHeaderId(position - 1);
    }

    @Override
    public long getHeaderId(int position) {
        // The load-more row stays in the group of the league above it.
        if (position >= leagues.size())
            return getHeaderId(position - 1);
        LeagueModel model = leagues.get(position);

        // each league type gets a sequential header id on first sight
        if (!headerIds.containsKey(model.type)) {
            // Ids start at 1: types met in the order A, B, A get ids 1, 2, 1, so an id depends on
            // which type getHeaderId saw first.
            idCounter++;
            headerIds.put(model.type, idCounter);
            headerTitles.put(idCounter, model.persianType);
        }

        return headerIds.get(model.type);
    }

    public ScoreBoardOverviewHeaderViewHolder inflateHeader(ViewGroup parent) {
        return new ScoreBoardOverviewHeaderViewHolder(inflater.inflate(R.layout.list_row_scoreboard_overview_header, parent,
                false));
    }

    public void bindHeader(ScoreBoardOverviewHeaderViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Calling getHeaderId first ensures the title for this id is stored before it is
            // looked up.
            long longId = getHeaderId(position);
            holder.title.setText(headerTitles.get(longId));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the load-more row (type 10) unless state is 2; every other row is a
        // league row (type 60).
        return getState() != 2 && position == getItemCount() - 1 ? 10 : 60;
    }
}
