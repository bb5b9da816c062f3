package co.ixrinex.android.libraries.adapter.pagination;

import android.widget.AbsListView;

/**
 * Asks for the next page when the last item of a list comes into view. It asks once, then waits
 * until setLoadMoreEnabled(true) says a page has arrived and the next one may be asked for. It
 * starts waiting, since the first page is loaded by the screen itself.
 */
public class LoadMoreHelper implements AbsListView.OnScrollListener {

    private final LoadMoreListener listener;
    private final AbsListView.OnScrollListener extraListener;
    private boolean armed = false;

    /**
     * @param extraListener gets every scroll event too; may be null
     */
    public LoadMoreHelper(LoadMoreListener listener, AbsListView.OnScrollListener extraListener) {
        this.listener = listener;
        this.extraListener = extraListener;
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (extraListener != null)
            extraListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (extraListener != null)
            extraListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (armed && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            armed = false;
            listener.onLoadMore();
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
