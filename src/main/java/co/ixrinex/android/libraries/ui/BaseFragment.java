package co.ixrinex.android.libraries.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
 * The base fragment that will offer the base functionalities of pull to refresh, showing ads,
 * screen tracking and more
 */
public abstract class BaseFragment extends Fragment implements
        MultiSwipeRefreshLayout.CanChildScrollUpCallback {

    protected BaseActivity baseActivity;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected View rootView;
    protected CoordinatorLayout adContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set only for BaseActivity hosts, so other hosts leave it null. Ads, ad padding and
        // onAdLoaded use it.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onPreCreate runs first of all, so overrides can prepare the tracking flag or name before
        // tracking reads them.
        onPreCreate();
        if (shouldTrackScreen()) {
            trackScreen();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container; the fragment framework adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        findViews();
        if (shouldShowAds()) {
            // setupAds casts the root to CoordinatorLayout, so this check fails early with a clear
            // message instead.
            if (!(rootView instanceof CoordinatorLayout)) {
                throw new IllegalStateException(
                        "If you need to show ads, the root view should be a coordinator layout");
            }
            setupAds();
        }
        // The banner is added before setupContent, and the loaders run after it.
        setupContent();
        if (shouldLoadLocalData()) {
            loadLocalData();
        }
        // swipeRefreshLayout is assigned before the first load, so that load can show refreshing.
        setupSwipeRefresh();
        if (shouldLoadFromServer()) {
            loadFromServer(true);
        }
        return rootView;
    }


    /**
     * Adds a banner of the configured ad provider to the root view, which must be a
     * CoordinatorLayout.
     * How to use:<br/>
     * 1. Implement {@link #shouldShowAds()} and return true in it.<br/>
     * 2. Override {@link #getAdContainerId()} and return the id of the view whose bottom padding
     * should be adjusted when the ad is loaded.<br/>
     */
    private void setupAds() {
        // The banner is added straight onto the root view.
        adContainer = (CoordinatorLayout) rootView;
        // Same provider codes as the activity: 1, 2 and 3 add a banner, and any other code adds
        // nothing.
        final int adType = AdUtils.getAdType(baseActivity);
        final CoordinatorLayout.LayoutParams params =
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = AdUtils.getBannerMargin(baseActivity);
        switch (adType) {
            case 1: {
                co.ixrinex.fas.Banner banner = AdUtils.createFasBanner(baseActivity);
                adContainer.addView(banner, params);
                banner.setAdListener(fasAdListener);
                break;
            }
            case 2: {
                ir.adad.client.Banner banner = AdUtils.createAdadBanner(baseActivity);
                adContainer.addView(banner, params);
                banner.setAdListener(adadListener);
                break;
            }
            case 3: {
                com.clickyab.Banner banner = AdUtils.createClickyabBanner(baseActivity);
                adContainer.addView(banner, params);
                banner.setClickYabAdListener(clickyabAdListener);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Function to find and initialize views
     */
    protected void findViews() {
        // rootView is set just before this, in onCreateView.
        ButterKnife.bind(this, rootView);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in findViews once the view is gone. A new view rebinds in the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // cleanup runs before super.onDestroy.
        cleanup();
        super.onDestroy();
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout =
                (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(getRefreshColors());

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Throws unless loadFromServer is overridden, so any layout with this view
                    // needs that override.
                    loadFromServer(true);
                }
            });
            if (swipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
                ((MultiSwipeRefreshLayout) swipeRefreshLayout).setCanChildScrollUpCallback(this);
            }

        }
    }

    protected void onPreCreate() {

    }

    @SuppressWarnings("SameReturnValue")
    protected boolean shouldTrackScreen() {
        return false;
    }

    protected String getTrackingName() {
        // Required whenever shouldTrackScreen returns true. The default throws from onCreate.
        throw new IllegalStateException("You need to override this class to track it");
    }

    /**
     * This will be called automatically and the trainsmission will be done if you override {@link
     * #shouldTrackScreen()} and return true in it.
     */
    protected void trackScreen() {
        BaseApplication.getInstance().getTracker().setScreenName(getTrackingName());
        BaseApplication.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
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

    /**
     * Return the layoutId resource
     */
    protected abstract int getLayoutId();

    /**
     * populate layout in here
     */
    protected abstract void setupContent();

    /**
     * clean up your fragment
     */
    protected abstract void cleanup();

    /**
     * Return true if you want to load something from local database when create this fragment
     */
    protected boolean shouldLoadLocalData() {
        return false;
    }

    /**
     * Return true if you want to call {@link #loadFromServer(boolean)} when the view is created
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean shouldLoadFromServer() {
        return false;
    }

    /**
     * Load stuff from Local Database. Note: This function will run on the UI Thread.
     */
    protected void loadLocalData() {
        throw new IllegalStateException(
                "You should override this function if you have to send a request to local db");
    }

    /**
     * Make a request to server and fetch the data.
     *
     * @param showRefreshing weather you want to show a refreshing in the UI.
     */
    protected void loadFromServer(boolean showRefreshing) {
        throw new IllegalStateException(
                "You should override this function if you have to send a request to server");
    }

    protected void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    protected void showRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Goes through setRefreshing, which checks the field for null again.
                    setRefreshing(true);
                }
            });
        }
    }

    @Override
    public boolean canChildScrollUp() {
        return false;
    }

    /**
     * Return true if you want to show ad in this fragment. If you return false, you don't even
     * require to override getAdContainerId() method
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean shouldShowAds() {
        return false;
    }


    /**
     * This method is called when an ad is loaded. It marks the ad as loaded and calls {@link
     * #adjustBottomPadding()} on the UI Thread.
     */
    protected final void onAdLoaded() {
        // Needs baseActivity set, which requires a BaseActivity host.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
                adjustBottomPadding();
            }
        });
    }

    /**
     * Determines whether the there is ad in the fragment is loaded or not.
     */
    protected boolean adLoaded = false;

    /**
     * This method is called when an ad is loaded and reported from {@link #onAdLoaded()} method.
     * If you have a view which appears just above the ad and it's bottom is obscured, it is your
     * responsibility to set padding for that view in this method. Luckily, you can find the proper
     * padding using {@link UiUtils#getAdBottomPadding(android.content.Context)} method.
     * In fact, it returns the required value for bottom padding.
     * Below is a sample implementation of this method which supposes a listRecyclerView in the
     * Fragment.<br/>
     *
     * <code>
     * mListRecyclerView.setPadding(mListRecyclerView.getPaddingLeft(), mListRecyclerView.getPaddingTop(),
     *         mListRecyclerView.getPaddingRight(), UiUtils.getAdBottomPadding(getActivity()));
     * </code>
     */
    protected void adjustBottomPadding() {
        // getAdContainerId throws unless overridden, and a missing view is skipped. Only the
        // bottom padding is replaced.
        View paddedView = rootView.findViewById(getAdContainerId());
        if (paddedView != null) {
            paddedView.setPadding(paddedView.getPaddingLeft(), paddedView.getPaddingTop(),
                    paddedView.getPaddingRight(), UiUtils.getAdBottomPadding(baseActivity));
        }
    }


    /**
     * Only onAdLoaded() reports a load. The other callbacks are ignored.
     */
    private ir.adad.client.AdListener adadListener = new ir.adad.client.AdListener() {

        @Override
        public void onAdLoaded() {
            BaseFragment.this.onAdLoaded();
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


    protected int getAdContainerId() {
        throw new IllegalStateException("You should override this function if you need to show ad");
    }

}
