package co.ixrinex.android.chanchan.adapters.sticky;

import android.support.v7.widget.RecyclerView;

/**
 * Implementers report which positions start a header group, so the decoration knows where to
 * reserve space and draw.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> extends a.a.a.a.a.a_2<T> {
	boolean isHeaderPosition(int position);
}
