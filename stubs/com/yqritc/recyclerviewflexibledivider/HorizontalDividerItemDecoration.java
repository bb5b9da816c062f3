// Small replacement for RecyclerView-FlexibleDivider: not served by any registry; written from
// the app's call sites. A horizontal line below each item, as wide as the list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder.colorProvider, builder.sizeProvider);
    }

    @Override
    protected void getDividerBounds(Rect bounds, RecyclerView parent, View child, int size) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Every item here gets a divider and an offset, the last item too, whereas the library by
        // default leaves the last item without either.
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        bounds.set(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder {

        private final Context context;
        private ColorProvider colorProvider;
        private SizeProvider sizeProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorProvider(ColorProvider provider) {
            colorProvider = provider;
            return this;
        }

        public Builder sizeProvider(SizeProvider provider) {
            sizeProvider = provider;
            return this;
        }

        private Builder fixedColor(final int color) {
            return colorProvider(new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            });
        }

        public Builder colorResId(int colorId) {
            return fixedColor(ContextCompat.getColor(context, colorId));
        }

        private Builder fixedSize(final int size) {
            return sizeProvider(new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            });
        }

        public Builder sizeResId(int sizeId) {
            return fixedSize(context.getResources().getDimensionPixelSize(sizeId));
        }

        /** Unset colour or size default to a light grey line of 1 pixel. */
        public HorizontalDividerItemDecoration build() {
            // With no colour set, this stub draws light grey, whereas the library falls back to
            // the theme's android:listDivider drawable.
            if (colorProvider == null) {
                fixedColor(Color.LTGRAY);
            }
            if (sizeProvider == null) {
                fixedSize(1);
            }
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
