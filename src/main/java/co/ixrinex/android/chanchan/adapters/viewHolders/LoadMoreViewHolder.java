/*
 * Wraps a LoadMoreView row that is wired to the given retry handler rather than to an item click
 * listener.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.views.LoadMoreView;

import com.varzesh3.chandchand.R;

public class LoadMoreViewHolder extends ClickableViewHolder {
    @Bind(R.id.load_more)
    public LoadMoreView loadMoreView;

    public LoadMoreViewHolder(View itemView, LoadMoreView.LoadMoreRetryHandler retryHandler) {
        super(itemView, null);

        // loadMoreView must already be bound when super returns, or this call throws
        // NullPointerException.
        loadMoreView.setClickHandles(retryHandler);
    }
}
