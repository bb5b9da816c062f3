package co.ixrinex.android.libraries.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.util.UiUtils;
import co.ixrinex.android.libraries.util.AdUtils;
import co.ixrinex.android.libraries.widget.MultiSwipeRefreshLayout;
import co.ixrinex.fas.AdListener;

import com.google.android.gms.analytics.HitBuilders;

import org.json.JSONObject;

/**
 * Template activity. onCreate reads extras, applies animations, tracks, inflates getLayoutId,
 * finds views, sets up the toolbar, adds the banner, calls setupContent, then runs the enabled
 * loaders in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        MultiSwipeRefreshLayout.CanChildScrollUpCallback {

    protected ActionBar actionBar;
    protected Drawable actionBarBackground;
    private boolean initialized = false;
    protected int enterAnimation;
    protected int exitAnimation;
    protected int backEnterAnimation;
    protected int backExitAnimation;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any layout exists, so overrides may only read
        // extras. The bundle may be null.
        if (getIntent() != null) {
            readIntentExtras(getIntent().getExtras());
        }
        super.onCreate(savedInstanceState);
        // overridePendingTransition uses the four animation fields, so overrideDefaultAnimations
        // must fill them. Its default throws.
        if (applyCustomAnimations()) {
            overrideDefaultAnimations();
            overridePendingTransition(enterAnimation, exitAnimation);
        }
        // getTrackingName defaults to getActionTitle().toString(), so the title must be non-null
        // when tracking is on.
        if (shouldTrackScreen()) {
            BaseApplication.getInstance().getTracker().setScreenName(getTrackingName());
            BaseApplication.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }

        // findViews needs the inflated layout, and setupActionBar needs the toolbar that findViews
        // looks up.
        setContentView(getLayoutId());

        findViews();
        setupActionBar();

        // The banner is added before setupContent, so content code already finds it in the
        // container.
        if (shouldShowBanner()) {
            showBanner();
        }

        setupContent();
        // Each enabled flag needs its loader overridden, since the default loaders throw.
        if (shouldLoadLocalData()) {
            loadLocalData();
        }
        if (shouldLoadFromServer()) {
            loadFromServer(true);
        }
        if (shouldLoadFromServerCache()) {
            loadFromServerCache(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs before super.onDestroy, while the activity is still intact.
        cleanup();
        super.onDestroy();
    }

    /**
     * This function will be run always in the very first lines of the onCreate, before
     * super.onCreate, and you can read data sent to the activity you will need in the rest of
     * lifecycle.
     */
    protected void readIntentExtras(Bundle extras) {

    }

    /**
     * Function to find and initialize views
     */
    protected void findViews() {
        // The toolbar is optional. When the layout lacks it, the whole action bar setup is
        // skipped.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ButterKnife.bind(this);
        initSwipeRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Handled here only when the up button is enabled. Otherwise it falls through to
                // the default handling.
                if (shouldShowHomeAsUp()) {
                    finishWithAnimation();
                    break;
                }
                // Falls through to the default handling
            }
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    private void setupActionBar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (shouldShowHomeAsUp()) {
                enableHomeButton();

            }
            if (isTransparentActionBar()) {
                actionBarBackground = new ColorDrawable(
                        ContextCompat.getColor(this, getTransparentActionBarColor()));
                actionBar.setBackgroundDrawable(actionBarBackground);
                // Below API 17 the callback is attached so each invalidation of the drawable
                // re-sets it as the action bar background.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    actionBarBackground.setCallback(drawableCallback);
                }
            }

            setTitles(getActionTitle(), getActionSubtitle());
        }
    }

    /**
     * Overrideable function to get title of action bar (or default title of screen when ActionBar
     * is hidden) If you don't override it, getTitle() will be called.
     */
    @SuppressWarnings("SameReturnValue")
    protected CharSequence getActionTitle() {
        return getTitle();
    }

    /**
     * Overrideable function to get subtitle of action bar. If you don't return anything here,
     * subtitle will be null
     */
    @SuppressWarnings("SameReturnValue")
    protected CharSequence getActionSubtitle() {
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    /**
     * Enable the up button on the action bar.
     */
    public void enableHomeButton() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            setNavigationIcon();
        }

    }

    /**
     * Show the top title.
     */
    public void setTitles(CharSequence title) {
        setTitles(title, null);
    }

    /**
     * Set both title and subtitle for the ActionBar.
     *
     * @param title    title for ActionBar
     * @param subTitle subtitle for ActionBar
     */
    public void setTitles(CharSequence title, CharSequence subTitle) {
        setActionBarTitle(title);
        setActionBarSubtitle(subTitle);
    }

    /**
     * Set the title for ActionBar. this method would take care of ActionBar being null, if so, it
     * won't do anything
     *
     * @param title title for ActionBar
     */
    protected void setActionBarTitle(CharSequence title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Title display is turned off while the text changes and back on after, so the title
            // always ends up shown. A null ActionBar makes this a no-op.
            ab.setDisplayShowTitleEnabled(false);
            title = UiUtils.formatText(this, title);
            ab.setTitle(title);
            ab.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Set the subtitle for ActionBar. this method would take care of ActionBar being null, if so,
     * it won't do anything
     *
     * @param subTitle subTitle for ActionBar
     */
    protected void setActionBarSubtitle(CharSequence subTitle) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The subtitle goes through the same formatText step as the title. A null ActionBar
            // makes this a no-op.
            subTitle = UiUtils.formatText(this, subTitle);
            ab.setSubtitle(subTitle);
        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(getRefreshColors());

            // Every pull calls loadFromServer(true), which throws unless overridden, so any layout
            // with this view needs that override.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFromServer(true);
                }
            });
            // Only a MultiSwipeRefreshLayout asks this activity's canChildScrollUp. The default
            // false never blocks a pull because of child scroll.
            if (swipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
                ((MultiSwipeRefreshLayout) swipeRefreshLayout).setCanChildScrollUpCallback(this);
            }

        }
    }

    /**
     * Return true if you want to load something from local database when create this activity
     */
    protected boolean shouldLoadLocalData() {
        return false;
    }

    /**
     * Return true if you want to load something from server when create this activity
     *
     * @deprecated use appropriate APIs instead
     */
    @Deprecated
    @SuppressWarnings("SameReturnValue")
    protected boolean shouldLoadFromServer() {
        return false;
    }

    protected boolean shouldLoadFromServerCache() {
        return false;
    }

    /**
     * Load stuff from Local Database. Note: This function will run on the UI Thread.
     */
    protected void loadLocalData() {
        throw new IllegalStateException(
                "You should override this function if you have to send a request to local db");
    }

    protected void loadFromServerCache(boolean showRefreshing) {
        throw new IllegalStateException(
                "You should override this function if you have to send a request to server");
    }

    /**
     * Make a request to server and fetch the data.
     *
     * @param showRefreshing weather you want to show a refreshing in the UI.
     * @deprecated use appropriate APIs instead
     */
    @Deprecated
    protected void loadFromServer(boolean showRefreshing) {
        throw new IllegalStateException(
                "You should override this function if you have to send a request to server");
    }


    @Override
    public boolean canChildScrollUp() {
        return false;
    }

    /**
     * Show or hide the refresh progress of the swipeRefreshLayout
     *
     * @param refreshing Weather we want to show refresh progress or not.
     */
    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    protected void showRefreshing() {
        if (swipeRefreshLayout != null) {
            // Posted to the view's queue so it runs after pending layout, which lets callers turn
            // the indicator on from onCreate. setRefreshing acts at once.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * This function will return the colors array in res - colors.xml file which should be used to
     * animate swipe refresh progress. If you don't like to use default colors, you can override
     * this function and return your own colors array
     *
     * @return The colors to be used in swipe refresh progress
     */
    protected int[] getRefreshColors() {
        return new int[]{
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4,
                R.color.refresh_progress_5
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back transition is set after super.onBackPressed has already started the finish.
        if (applyCustomAnimations()) {
            overridePendingTransition(backEnterAnimation, backExitAnimation);
        }
    }

    /**
     * Weather we want to apply custom animations in this screen or not. If true, {@link
     * #overrideDefaultAnimations()} is called in onCreate.
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean applyCustomAnimations() {
        return false;
    }

    /**
     * If you want to use custom animations then you MUST override this function and set
     * enterAnimation, exitAnimation, backEnterAnimation and backExitAnimation in it.
     */
    protected void overrideDefaultAnimations() {
        throw new IllegalStateException(
                "You have to override this function to override default animations");
    }

    /**
     * Return true if you want to apply a single color for ActionBar background.
     */
    protected boolean isTransparentActionBar() {
        return false;
    }

    /**
     * return the color for transparent action bar.
     */
    protected int getTransparentActionBarColor() {
        throw new IllegalStateException(
                "If you are gonna use transparent action bar, you should"
                        + "override this function");
    }

    @SuppressWarnings("SameReturnValue")
    protected boolean shouldTrackScreen() {
        return false;
    }

    protected String getTrackingName() {
        return getActionTitle().toString();
    }

    private Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(who);
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {

        }
    };

    /**
     * Return the layoutId resource
     */
    protected abstract int getLayoutId();

    /**
     * populate layout in here
     */
    protected abstract void setupContent();

    /**
     * clean up your activity
     */
    protected abstract void cleanup();

    protected void finishWithAnimation() {
        finish();
        // Same order as onBackPressed: finish first, then the back transition.
        if (applyCustomAnimations()) {
            overridePendingTransition(backEnterAnimation, backExitAnimation);
        }
    }

    private void setNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(getBackIconRes());
        }
    }

    protected boolean shouldShowBanner() {
        return false;
    }

    /**
     * @return The CoordinatorLayout to which the ad view is added programmatically.
     */

    protected CoordinatorLayout getAdContainer() {
        throw new IllegalStateException(
                "You should override this function if you need to show ad");
    }

    /**
     * @return id of the view whose bottom padding is adjusted in {@link #adjustBottomPadding()}
     */

    protected int getAdContainerId() {
        throw new IllegalStateException("You should override this function if you need to show ad");
    }

    /**
     * Shows a banner of the configured ad provider in {@link #getAdContainer()}
     */
    private void showBanner() {
        // Provider codes 1, 2 and 3 each add their banner at the bottom center of
        // getAdContainer(). Any other code adds nothing. getAdContainer throws unless overridden.
        final int adType = AdUtils.getAdType(this);
        final CoordinatorLayout.LayoutParams params =
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The margin comes from AdUtils, so the banner offset is decided there, not in layouts.
        params.bottomMargin = AdUtils.getBannerMargin(this);
        switch (adType) {
            case 1: {
                co.ixrinex.fas.Banner banner = AdUtils.createFasBanner(this);
                getAdContainer().addView(banner, params);
                banner.setAdListener(fasAdListener);
                break;
            }
            case 2: {
                ir.adad.client.Banner banner = AdUtils.createAdadBanner(this);
                getAdContainer().addView(banner, params);
                banner.setAdListener(adadListener);
                break;
            }
            case 3: {
                com.clickyab.Banner banner = AdUtils.createClickyabBanner(this);
                getAdContainer().addView(banner, params);
                banner.setClickYabAdListener(clickyabAdListener);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Determines whether an ad has been successfully loaded in this activity or not.
     */
    protected boolean adLoaded = false;

    /**
     * This method is called when an ad is loaded. It marks the ad as loaded and calls {@link
     * #adjustBottomPadding()} on the UI Thread.
     */
    protected final void onAdLoaded() {
        // runOnUiThread runs at once on the UI thread and posts otherwise. Ad callbacks from any
        // thread therefore touch views only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
                adjustBottomPadding();
            }
        });
    }

    /**
     * This method is called when an ad is loaded and reporeted from {@link #onAdLoaded()} method.
     * If you have a view which appears just above the ad and it's bottom is obscured, it is your
     * responsibility to set padding for that view in this method. Luckily, you can find the proper
     * padding using {@link UiUtils#getAdBottomPadding(android.content.Context)} method.
     * In fact, it returns the required value for bottom padding.
     * Below is a sample implementation of this method which supposes a listView in the Activity.
     * <p/>
     * <code>
     * mListView.setPadding(mListView.getPaddingLeft(), mListView.getPaddingTop(),
     * mListView.getPaddingRight(), UiUtils.getAdBottomPadding(this));
     * </code>
     */
    protected void adjustBottomPadding() {
        // getAdContainerId throws unless overridden, and a missing view is skipped. Left, top and
        // right padding are kept; only the bottom is replaced.
        View v = findViewById(getAdContainerId());
        if (v != null) {
            int paddingLeft = v.getPaddingLeft();
            int paddingRight = v.getPaddingRight();
            v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight,
                    UiUtils.getAdBottomPadding(this));
        }
    }

    /**
     * Only onAdLoaded() reports a load. The other callbacks are ignored.
     */
    private ir.adad.client.AdListener adadListener = new ir.adad.client.AdListener() {

        @Override
        public void onAdLoaded() {
            BaseActivity.this.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad() {
        }

        @Override
        public void onMessageReceive(JSONObject arg0) {
        }

        @Override
        public void onRemoveAdsRequested() {
        }
    };

    private AdListener fasAdListener = new AdListener() {

        @Override
        public void onAdReceived() {
            onAdLoaded();
        }

        // A failure leaves adLoaded false and the padding unchanged.
        @Override
        public void onAdFailed() {

        }
    };

    private com.clickyab.ClickYabAdListener clickyabAdListener = new com.clickyab.ClickYabAdListener() {

        // Loads go through onAdLoaded. The other callbacks only log.
        @Override
        public void onLoadFinished() {
            Log.i("Alex Doe", "Load Finished");
            onAdLoaded();

        }

        @Override
        public void onNoAds() {
            Log.e("Alex Doe", "No Ad");
        }

        @Override
        public void onClose() {
            Log.e("Alex Doe", "Close");
        }
    };

    /**
     * Used for the up icon whenever enableHomeButton runs with a toolbar present.
     */
    protected int getBackIconRes() {
        return R.drawable.ic_custom_back;
    }
}
