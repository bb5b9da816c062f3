package co.ixrinex.android.chanchan.ui.matches;

import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.chanchan.adapters.MainPagerAdapter;
import co.ixrinex.android.chanchan.ui.base.MainActivityFragment;

import com.varzesh3.chandchand.R;

/**
 * Tabbed pager of leagues. As a title provider, it sends its title to MainActivity when attached.
 */
public class LeaguesFragment extends MainActivityFragment {

    private MainPagerAdapter leaguesAdapter;

    public static LeaguesFragment newInstance() {
        LeaguesFragment fragment = new LeaguesFragment();
        return fragment;
    }

    @Override
    protected FragmentStatePagerAdapter createPagerAdapter() {
        // The pager adapter is created once over the base class's pages and reused on later calls.
        if (leaguesAdapter == null) {
            leaguesAdapter = new MainPagerAdapter(pages, getChildFragmentManager());
        }

        return leaguesAdapter;
    }

    @Override
    protected void setupListeners() { }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leagues;
    }

    @Override
    protected void onPagerReady() {
        super.onPagerReady();
        // Opens on the last page without animation; with 3 pages, item 2 is selected.
        viewPager.setCurrentItem(leaguesAdapter.getCount() - 1, false);
    }

    @Override
    protected boolean isTitleProvider() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_fragment_league);
    }
}
