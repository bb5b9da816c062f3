/*
 * Holds a matches section header showing a date and a day. It passes a null listener to
 * ClickableViewHolder because its constructor takes none.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class MatchesHeaderViewHolder extends ClickableViewHolder {
    @Bind(R.id.date)
    public CustomFontTextView date;
    @Bind(R.id.day)
    public CustomFontTextView day;

    public MatchesHeaderViewHolder(View itemView) {
        super(itemView, null);
    }
}
