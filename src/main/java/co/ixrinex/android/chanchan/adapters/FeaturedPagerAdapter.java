/*
 * Pages that alternate one news item and one video, starting with news. The count is the sum of
 * both list sizes when the lists are non-empty and the same length, and zero otherwise.
 */
package co.ixrinex.android.chanchan.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.chanchan.ui.news.FeaturedNewsFragment;
import co.ixrinex.android.chanchan.ui.videos.FeaturedVideoFragment;

import java.util.ArrayList;

public class FeaturedPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<NewsModel> newsList;
    private ArrayList<VideoModel> videoList;
    /**
     * -1 means not computed yet. The first getCount() call fixes the value, so later changes to
     * the lists do not change it.
     */
    private int count = -1;

    public FeaturedPagerAdapter(FragmentManager fm,
                                ArrayList<NewsModel> news,
                                ArrayList<VideoModel> videos) {
        super(fm);
        this.newsList = news;
        this.videoList = videos;
    }

    @Override
    public Fragment getItem(int position) {
        // Even positions map to news position / 2 and odd positions to video (position - 1) / 2;
        // for example position 4 gives news 2 and position 5 gives video 2.
        return position % 2 == 0 ? FeaturedNewsFragment.newInstance(newsList.get(position / 2))
                : FeaturedVideoFragment.newInstance(videoList.get((position - 1) / 2));
    }

    @Override
    public int getCount() {
        if (count == -1) {
            count = videoList != null && newsList != null &&
                    videoList.size() > 0 && newsList.size() > 0 &&
                    videoList.size() == newsList.size() ?
                    videoList.size() + newsList.size() : 0;
        }
        return count;
    }
}
