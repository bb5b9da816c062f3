/*
 * Holds a row view with no listener, so its taps are ignored.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

public class SimpleViewHolder extends ClickableViewHolder {

    public SimpleViewHolder(View itemView){
        super(itemView, null);
    }
}
