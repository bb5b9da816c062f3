/*
 * Row holder with no listener, so taps on it do nothing.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

public class PlainViewHolder extends ClickableViewHolder {

    public PlainViewHolder(View itemView){
        super(itemView, null);
    }
}
