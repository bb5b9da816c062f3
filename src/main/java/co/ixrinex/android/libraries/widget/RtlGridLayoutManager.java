package co.ixrinex.android.libraries.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that always lays out its spans from right to left, whatever the device's layout
 * direction.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
