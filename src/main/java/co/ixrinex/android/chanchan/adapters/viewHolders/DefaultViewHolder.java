/*
 * Row holder that passes no listener, so its taps are ignored.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

public class DefaultViewHolder extends ClickableViewHolder{
    public DefaultViewHolder(View itemView){
        super(itemView, null);
    }
}
