package co.ixrinex.android.libraries.adapter.pagination;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView twin of {@link LoadMoreHelper}: asks for the next page once the last item comes
 * into view, then waits for setLoadMoreEnabled(true). Works with grid managers too, which extend
 * LinearLayoutManager.
 */
public class RecyclerPagingHelper extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener listener;
    private boolean armed = false;

    public RecyclerPagingHelper(LinearLayoutManager layoutManager, OnLoadMoreListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    /**
     * true when a page has arrived and the next one may be asked for; false stops asking.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        armed = enabled;
    }

    /**
     * Back to the first state: nothing is asked for until setLoadMoreEnabled(true).
     */
    public void reset() {
        armed = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        if (armed && itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            armed = false;
            listener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
