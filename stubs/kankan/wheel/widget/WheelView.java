// Small replacement for android-wheel: not served by any registry; written from the app's call
// sites. A vertical list of the adapter's rows; the current row sits in the middle and is drawn
// fully opaque. Tapping a row, or scrolling and letting go, makes the middle row current.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends ListView {

    private final int rowHeight;
    private int visibleItems = 5;
    private int currentItem;
    private AbstractWheelTextAdapter viewAdapter;

    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = viewAdapter.getItem(position, convertView, parent);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            view.setAlpha(position == currentItem ? 1f : 0.4f);
            return view;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows here are a fixed 44 dp high, whereas the library takes the row height from the
        // measured item views.
        rowHeight = Math.round(44 * getResources().getDisplayMetrics().density);
        setDivider(null);
        setClipToPadding(false);
        setVerticalScrollBarEnabled(false);
        updatePadding();
        setAdapter(rows);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    setCurrentItem(middleItem());
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        updatePadding();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = rows.getCount();
        // An out-of-range index is clamped here, and kept as given while there are no rows,
        // whereas a non-cyclic wheel in the library ignores such an index and ignores any call
        // while the adapter is empty.
        currentItem = count == 0 ? Math.max(0, index) : Math.max(0, Math.min(index, count - 1));
        rows.notifyDataSetChanged();
        if (count > 0) {
            setSelectionFromTop(currentItem, 0);
        }
    }

    /** Animation is not offered: the wheel jumps to the item. */
    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(visibleItems * rowHeight, MeasureSpec.EXACTLY));
    }

    /** Room above the first row and below the last so that each row can reach the middle. */
    private void updatePadding() {
        int pad = (visibleItems - 1) / 2 * rowHeight;
        setPadding(getPaddingLeft(), pad, getPaddingRight(), visibleItems * rowHeight - rowHeight - pad);
    }

    private int middleItem() {
        int middle = getPaddingTop() + rowHeight / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() <= middle && child.getBottom() > middle) {
                return getFirstVisiblePosition() + i;
            }
        }
        return currentItem;
    }
}
