/*
 * Turns a tap anywhere on a row view into a callback with the row's adapter position, or does
 * nothing when no listener is set.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    protected ItemClickListener listener;

    @Override
    public void onClick(View view) {
        if(listener != null){
            // During removal or a pending layout this can be RecyclerView.NO_POSITION (-1), which
            // is passed on unchanged.
            listener.onItemClick(getAdapterPosition());
        }
    }

    public ClickableViewHolder(View itemView, ItemClickListener listener){
        super(itemView);
        // Binding here fills the annotated fields of the runtime subclass before that subclass's
        // constructor body runs.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
