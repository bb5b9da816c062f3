/*
 * User row holder that adds score, rank badge and container views to the base user fields; because
 * binding goes by runtime class, its own binder fills both sets.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class UserWithRankViewHolder extends UserBaseViewHolder {

    @Bind(R.id.score)
    public CustomFontTextView score;
    @Bind(R.id.rank_badge)
    public ImageView rankBadge;
    @Bind(R.id.container)
    public View container;

    public UserWithRankViewHolder(View itemView) {
        super(itemView);
    }
}
