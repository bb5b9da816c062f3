/*
 * Leaves a gap of dividerHeight pixels below each item in getItemOffsets, and onDraw paints a
 * rectangle into that gap. Both methods ask hasDivider, so the space that is reserved and the line
 * that is drawn always match.
 */
package co.ixrinex.android.libraries.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given height in pixels below each item of a vertical list. The last item
 * gets one only when showAfterLast is true.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final boolean showAfterLast;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int dividerHeight, boolean showAfterLast) {
        this.dividerHeight = dividerHeight;
        this.showAfterLast = showAfterLast;
        paint.setColor(0x1f000000);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, view, state.getItemCount())) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line runs across the list's width, inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child, state.getItemCount()))
                continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, and adding the translation keeps it
            // under the item while the item is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }

    private boolean hasDivider(RecyclerView parent, View child, int itemCount) {
        // A view with no adapter position gets no divider. For example, with 5 items and
        // showAfterLast false, positions 0 to 3 get a line and position 4 does not.
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && (showAfterLast || position < itemCount - 1);
    }
}
