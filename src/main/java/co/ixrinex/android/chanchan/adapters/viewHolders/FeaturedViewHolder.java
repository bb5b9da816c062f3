/*
 * Holds a featured strip made of a FrameLayout root, a ViewPager and a CirclePageIndicator for
 * that pager. The click listener goes to ClickableViewHolder, and the view fields are filled by
 * its binder.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.varzesh3.chandchand.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FeaturedViewHolder extends ClickableViewHolder implements View.OnClickListener {
    @Bind(R.id.root_view)
    public FrameLayout root;
    @Bind(R.id.pager)
    public ViewPager pager;
    @Bind(R.id.pager_indicator)
    public CirclePageIndicator pagerIndicator;

    public FeaturedViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
