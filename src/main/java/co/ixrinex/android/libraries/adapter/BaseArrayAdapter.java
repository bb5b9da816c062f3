/*
 * Keeps the context, the row layout id and an inflater for subclasses that build rows. A row gets
 * an ItemClickListener bound to its position; a click runs the two overridable hooks in order and
 * then tells the optional ItemListener.
 */
package co.ixrinex.android.libraries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    protected int layoutResId;
    protected ItemListener itemListener;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseArrayAdapter(Context context, int resourceId, List<T> objects) {
        super(context, resourceId, objects);
        this.context = context;
        this.layoutResId = resourceId;
        inflater = LayoutInflater.from(context);
    }

    @Deprecated
    protected void onItemPreClick(int position) {}

    protected void onItemPostClick(int position) {}

    /**
     * The position is fixed at construction, so a recycled row bound to another position needs a
     * new listener.
     */
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            onItemPreClick(position);
            onItemPostClick(position);

            // Only onItemSelected is called here; nothing in this class calls onItemIdSelected.
            if(itemListener != null) itemListener.onItemSelected(position);
        }
    }

    public interface ItemListener {
        void onItemSelected(int position);
        void onItemIdSelected(long id);
    }

    /**
     * No-op listener for callers that must supply an ItemListener but handle neither callback.
     */
    public static class EmptyItemListener implements ItemListener {

        @Override
        public void onItemSelected(int position) {
        }

        @Override
        public void onItemIdSelected(long id) {

        }
    }
}
