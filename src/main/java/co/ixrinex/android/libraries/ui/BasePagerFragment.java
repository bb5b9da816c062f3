/*
 * Sets up a fragment whose layout holds a CustomViewPager: findViews() finds it in rootView, and
 * setupContent() gives it the adapter from createPagerAdapter() unless isAdapterManaged() says the
 * subclass attaches one itself.
 */
package co.ixrinex.android.libraries.ui;

import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.widget.CustomViewPager;

public abstract class BasePagerFragment extends BaseFragment {

    protected CustomViewPager pager;

    @Override
    protected void findViews() {
        super.findViews();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
    }

    @Override
    protected void setupContent() {
        if (!isAdapterManaged())
            pager.setAdapter(createPagerAdapter());
    }

    protected boolean isAdapterManaged() {
        return false;
    }

    protected abstract FragmentStatePagerAdapter createPagerAdapter();

}
