/*
 * Contract that lets StickyHeaderDecoration group rows by header id, create and bind header
 * holders, and find the rows where each group starts.
 */
package co.ixrinex.android.chanchan.adapters.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
	long getHeaderId(int position);

	T onCreateHeaderViewHolder(ViewGroup parent);

	void onBindHeaderViewHolder(T holder, int position);

	boolean isHeaderPosition(int position);
}
