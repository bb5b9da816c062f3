/*
 * Adds a PagerSlidingTabStrip to the pager fragment: findViews() finds the strip in a fixed
 * layout, and setupContent() lets the base class attach the pager adapter first, then binds the
 * strip to the pager. The page-change listener set on the strip does nothing.
 */
package co.ixrinex.android.libraries.ui;

import android.support.v4.view.ViewPager;

import co.ixrinex.android.libraries.R;
import com.astuetz.PagerSlidingTabStrip;

public abstract class BaseTabbedPagerFragment extends BasePagerFragment {

    protected PagerSlidingTabStrip tabStrip;

    @Override
    protected void findViews() {
        super.findViews();
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
    }

    @Override
    protected void setupContent() {
        // The base call attaches the adapter, which the strip needs when setViewPager runs.
        super.setupContent();
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_with_title;
    }

}
