/*
 * Tabbed pager page that shows leagues through a MainPagerAdapter and supplies MainActivity's
 * title. The adapter is built once. After the base setup the pager jumps to its last page.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.chanchan.adapters.MainPagerAdapter;
import co.ixrinex.android.chanchan.ui.base.MainActivityFragment;

import com.varzesh3.chandchand.R;

public class LeaguesFragment extends MainActivityFragment {

    private MainPagerAdapter leaguesAdapter;

    public static LeaguesFragment newInstance() {
        return new LeaguesFragment();
    }

    @Override
    protected FragmentStatePagerAdapter createPagerAdapter() {
        // The pager adapter is created once and reused on later calls.
        if (leaguesAdapter == null) {
            leaguesAdapter = new MainPagerAdapter(baseActivity, getChildFragmentManager());
        }

        return leaguesAdapter;
    }

    /**
     * Nothing to release; this class starts no requests.
     */
    @Override
    protected void cleanup() { }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leagues;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // Opens on the last page without animation; with 2 pages, item 1 is selected.
        pager.setCurrentItem(leaguesAdapter.getCount() - 1, false);
    }

    /**
     * Opting in makes MainActivityFragment show getTitle on attach and clear the activity's
     * loading state once the view is created.
     */
    @Override
    protected boolean isTitleProvider() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_fragment_league);
    }
}
