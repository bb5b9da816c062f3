/*
 * Base for lists that may end in a load-more row; it owns the shared context, inflater, divider
 * settings and a cached item count. Subclasses supply computeItemCount() and their own view types,
 * and pass type 10 up to this class, which builds the load-more holder and pushes the current
 * state into it. setState() and reload() both recount and notify the RecyclerView, so changes to
 * data or state have to go through one of them.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.adapters.viewHolders.LoadMoreViewHolder;
import co.ixrinex.android.libraries.views.LoadMoreView.LoadMoreRetryHandler;

import com.varzesh3.chandchand.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected int dividerHeight, dividerColor;
    protected LoadMoreRetryHandler loadMoreListener;
    /**
     * LeagueListAdapter leaves out the load-more row while the state is 2 and shows it for any
     * other value.
     */
    protected int state = 2;
    /**
     * -1 marks the count as stale; computeItemCount() has to replace it.
     */
    protected int itemCount = -1;

    public LoadMoreAdapter(Context context, LoadMoreRetryHandler loadMoreListener) {
        this.context = context;
        this.dividerColor = ContextCompat.getColor(context, R.color.dividerMatches);
        this.dividerHeight = (int) context.getResources().getDimension(R.dimen.divider);
        inflater = LayoutInflater.from(context);
        this.loadMoreListener = loadMoreListener;
    }

    public LoadMoreAdapter(Context context) {
        this(context, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // load-more row
            case 10:
                return new LoadMoreViewHolder
                        (inflater.inflate(R.layout.list_row_load_more, parent, false),
                                loadMoreListener);
            default:
                // Any type a subclass does not handle ends up here, so each subclass must check
                // its own types before delegating.
                throw new IllegalStateException("View Type not defined. Type is : " +
                        viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 10:
                ((LoadMoreViewHolder) holder).loadMoreView.setState(getState());
                break;
        }
    }

    /**
     * Reloads after storing the state, because the load-more row and therefore the row count
     * depend on the state.
     */
    public void setState(int state) {
        this.state = state;
        reload();
    }

    public int getState() {
        return state;
    }

    private void resetItemCount() {
        itemCount = -1;
        computeItemCount();
    }

    abstract protected void computeItemCount();

    public void reload() {
        resetItemCount();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Computed on first use, so RecyclerView never sees the initial -1.
        if (itemCount == -1)
            computeItemCount();
        return itemCount;
    }

}
