/*
 * Holds the title text of a featured matches header, and gives ClickableViewHolder a null listener
 * because its constructor takes none.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class FeaturedMatchesHeaderViewHolder extends ClickableViewHolder {
    @Bind(R.id.title)
    public CustomFontTextView title;

    public FeaturedMatchesHeaderViewHolder(View itemView) {
        super(itemView, null);
    }
}
