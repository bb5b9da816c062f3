/*
 * Hosts a single list fragment chosen by an integer type carried in the launch intent. The static
 * factories write the type under the "type" extra, and readIntentExtras reads it into
 * containerType. setupContent and getActionTitle both switch on that value: 0 gives the news list
 * and its title, and 10 gives the video list. A missing extra or an unknown type finishes the
 * activity instead of showing content.
 */
package co.ixrinex.android.chanchan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.chanchan.ui.news.NewsListFragment;
import co.ixrinex.android.chanchan.ui.videos.VideoListFragment;
import co.ixrinex.android.libraries.ui.BaseFragment;

import com.varzesh3.chandchand.R;

public class FragmentContainerActivity extends BaseActivity {

    private int containerType;
    /**
     * Stays null when containerType matches no case, which makes setupContent finish the activity.
     */
    private BaseFragment fragment = null;

    public static Intent createIntent(Context context){
        return createIntentForType(context, 0);
    }

    public static Intent createVideosIntent(Context context){
        return createIntentForType(context, 10);
    }

    /**
     * The extra key "type" must match the key readIntentExtras reads back.
     */
    private static Intent createIntentForType(Context context, int type) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void setupContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (containerType){
            case 0:
                fragment = NewsListFragment.newInstance();
                break;
            case 10:
                fragment = VideoListFragment.newInstance();
                break;
        }

        if (fragment != null) {
            // The fragment is added into R.id.container under the tag "HELLO". The transaction
            // begun above is committed only on this branch.
            transaction.add(R.id.container, fragment, "HELLO");
            transaction.commit();
        } else {
            finish();
        }
    }

    @Override
    protected void cleanup() {

    }

    @Override
    protected void readIntentExtras(Bundle args) {
        // Without args or the "type" key, containerType keeps its default of 0 and finish() is
        // requested.
        if (args != null && args.containsKey("type")) {
            containerType = args.getInt("type");
        } else {
            finish();
        }
    }

    @Override
    protected CharSequence getActionTitle() {
        int res;
        // Titles follow the same type codes as setupContent, and unknown codes get
        // R.string.no_title.
        switch (containerType){
            case 10:
                res = R.string.olympic_item_videos;
                break;
            case 0:
                res = R.string.olympic_item_news;
                break;

            default:
                res = R.string.no_title;
        }
        return getString(res);
    }
}
