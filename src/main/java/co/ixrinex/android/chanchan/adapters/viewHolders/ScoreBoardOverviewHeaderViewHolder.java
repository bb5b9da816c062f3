/*
 * Header row holder with one title text view; it passes no listener, so taps on the header are
 * ignored.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class ScoreBoardOverviewHeaderViewHolder extends ClickableViewHolder{

    @Bind(R.id.title)
    public CustomFontTextView title;

    public ScoreBoardOverviewHeaderViewHolder(View itemView){
        super(itemView, null);
    }
}
