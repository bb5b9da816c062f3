/*
 * Supplies the two tabs of the main pager: position 0 is the scoreboard overview and position 1
 * the league list, titled from the league_pager_items string array. Each fragment is created once
 * and kept in a field, so later getItem calls for the same position return the same instance.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.chanchan.ui.base.BaseListFragment;
import co.ixrinex.android.chanchan.ui.matches.LeagueListFragment;
import co.ixrinex.android.chanchan.ui.scoreboards.ScoreboardOverviewFragment;

import com.varzesh3.chandchand.R;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private String[] pageTitles;
    private ScoreboardOverviewFragment scoreboardFragment;
    private LeagueListFragment leagueListFragment;

    public MainPagerAdapter(Context context,FragmentManager fm) {
        super(fm);
        // The array needs at least two entries, because getPageTitle indexes it by position.
        pageTitles = context.getResources().getStringArray(R.array.league_pager_items);
    }

    @Override
    public Fragment getItem(int position) {
        BaseListFragment fragment;
        switch (position) {
            case 0:
                if (scoreboardFragment == null)
                    scoreboardFragment = ScoreboardOverviewFragment.newInstance();
                fragment = scoreboardFragment;
                break;
            case 1:
                if (leagueListFragment == null)
                    leagueListFragment = LeagueListFragment.newInstance();
                fragment = leagueListFragment;
                break;
            // Positions other than 0 and 1 do not occur while getCount() returns 2.
            default:throw new IllegalStateException("Hey bro! something went wrong");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
