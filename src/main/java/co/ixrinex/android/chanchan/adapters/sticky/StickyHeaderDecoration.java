/*
 * ItemDecoration that draws section headers over a RecyclerView and pins the current one to the
 * top. getItemOffsets reserves top space equal to the header height on each row that starts a
 * group. onDrawOver draws a header above each such row, and for the first visible child it pins
 * the header at the top, pushed up as the next group's header approaches. getHeaderHolder creates,
 * binds, measures and lays out header holders outside the view hierarchy, and caches them in
 * headerCache by header id. Both the offsets and the drawing read from that cache.
 */
package co.ixrinex.android.chanchan.adapters.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
	private StickyHeaderAdapter adapter;
	private Map<Long, RecyclerView.ViewHolder> headerCache;

	public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
		this.adapter = adapter;
		headerCache = new HashMap<>();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int headerHeight = 0;
		if(isStickyPosition(position))
			headerHeight = getHeaderHolder(parent, position).itemView.getHeight();
		// Only the top inset is set. Rows that do not start a group get 0.
		outRect.set(0, headerHeight, 0, 0);
	}

	private boolean isStickyPosition(int position) {
		return adapter.isHeaderPosition(position);
	}

	private RecyclerView.ViewHolder getHeaderHolder(RecyclerView parent, int position) {
		final long headerId = adapter.getHeaderId(position);
		RecyclerView.ViewHolder holder;
		// Holders are cached by the value of getHeaderId(position) and are never rebound or evicted. A key
		// is measured only once.
		if(headerCache.containsKey(headerId)) {
			holder = headerCache.get(headerId);
		} else {
			holder = adapter.onCreateHeaderViewHolder(parent);
			final View header = holder.itemView;
			adapter.onBindHeaderViewHolder(holder, position);
			// The width is exactly the parent's width. The height is unspecified, so the header
			// takes its natural height. getChildMeasureSpec then subtracts padding and applies the
			// header's own layout params.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
					parent.getPaddingLeft() + parent.getPaddingRight(),
					header.getLayoutParams().width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
					parent.getPaddingTop() + parent.getPaddingBottom(),
					header.getLayoutParams().height);

			header.measure(childWidthSpec, childHeightSpec);

			// The header is laid out at the origin so that draw() renders it at its measured size.
			// onDrawOver moves it into place with a canvas translation.
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			headerCache.put(headerId, holder);
		}
		return holder;
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int count = parent.getChildCount();
		for(int i=0; i<count; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			// the first visible child keeps its header pinned unless its header id is 10
			if((i==0 && adapter.getHeaderId(position) != 10) || isStickyPosition(position)) {
				View header = getHeaderHolder(parent, position).itemView;
				int offset = getStickyOffset(parent, child, header, position, i);

				c.save();
				c.translate(child.getLeft(), offset);
				header.draw(c);
				c.restore();
			}
		}
	}

	private int getStickyOffset(RecyclerView parent, View headerItem, View header, int position, int index) {
		// By default the header sits right above its row. For example, a row top of 200 and a
		// header height of 60 give 140.
		int offset = headerItem.getTop() - header.getHeight();
		if(index == 0) {
			int count = parent.getChildCount();
			long headerId = adapter.getHeaderId(position);
			for(int i=1; i<count; i++) {
				// This finds the first visible child whose header id differs, assuming the visible
				// children hold consecutive positions.
				if(adapter.getHeaderId(position + i) != headerId) {
					View nextHeaderItem = parent.getChildAt(i);
					// Example: the next group's row top is at 100 and both headers are 60 high.
					// That gives 100 - 120 = -20, so the pinned header is drawn 20 pixels above
					// the top, ending where the next header begins.
					int pushedOffset = nextHeaderItem.getTop() - (header.getHeight() + getHeaderHolder(parent, position + i).itemView.getHeight());
					if(pushedOffset < 0)
						return pushedOffset;
					break;
				}
			}
			// Otherwise the header is clamped to the top. For example, an offset of -50 becomes 0.
			return Math.max(0, offset);
		}
		// Other children draw their header in the space above them that getItemOffsets reserved.
		return offset;
	}
}
