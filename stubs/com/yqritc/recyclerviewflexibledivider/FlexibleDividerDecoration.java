// Small replacement for RecyclerView-FlexibleDivider: not served by any registry; written from
// the app's call sites. Draws one divider per item, sized and coloured per adapter position.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    protected final ColorProvider colorProvider;
    protected final SizeProvider sizeProvider;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    protected FlexibleDividerDecoration(ColorProvider colorProvider, SizeProvider sizeProvider) {
        this.colorProvider = colorProvider;
        this.sizeProvider = sizeProvider;
        paint.setStyle(Paint.Style.FILL);
    }

    /** Sets bounds to the divider of the given child. */
    protected abstract void getDividerBounds(Rect bounds, RecyclerView parent, View child, int size);

    /** Sets outRect to the room the divider of one item needs. */
    protected abstract void setItemOffsets(Rect outRect, int size);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int size = sizeProvider.dividerSize(position, parent);
            if (size <= 0) {
                continue;
            }
            paint.setColor(colorProvider.dividerColor(position, parent));
            getDividerBounds(bounds, parent, child, size);
            c.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, Math.max(0, sizeProvider.dividerSize(position, parent)));
    }
}
