/*
 * Runs the splash screen: it may start ad setup before the base onCreate, then setupContent()
 * starts a database copy or a display-size task, and their callbacks choose between
 * onReadyToLaunch() and a timed launch. The size callback stores the screen sizes in
 * BaseApplication. cleanup() deactivates whichever tasks were started and removes any pending
 * launch runnable.
 */
package co.ixrinex.android.libraries.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.task.DatabaseCopyTask;
import co.ixrinex.android.libraries.task.DisplaySizeTask;
import co.ixrinex.android.libraries.util.AdUtils;
import co.ixrinex.android.libraries.util.AppSettings;
import co.ixrinex.android.libraries.util.AsyncTaskUtils;
import co.ixrinex.android.libraries.util.UiUtils;
import co.ixrinex.fas.FetchAdsService;

/**
 * Startup order: optional database copy; then display-size init when UiUtils.isDisplaySizeKnown()
 * is false; then either onReadyToLaunch() or a delayed launch of createLaunchIntent()'s intent.
 */
public abstract class BaseSplashActivity
        extends BaseActivity {

    private Handler handler;
    private Runnable launchRunnable;
    private DisplaySizeTask initTask;
    private DisplaySizeTask.SizeCallback initCallback = new DisplaySizeTask.SizeCallback() {
        // Stores the measured sizes in the application object before deciding how to launch.
        @Override
        public void onDisplaySize(int deviceWidth, int deviceHeight, int realWidth, int realHeight) {
            BaseApplication.getInstance().setDeviceHeight(deviceHeight);
            BaseApplication.getInstance().setRealHeight(realHeight);
            BaseApplication.getInstance().setDeviceWidth(deviceWidth);
            BaseApplication.getInstance().setRealWidth(realWidth);
            // This path does not re-check UiUtils.isDisplaySizeKnown().
            if (shouldRunInit())
                onReadyToLaunch();
            else
                scheduleDefaultNavigation();
        }
    };
    private DatabaseCopyTask databaseCopyTask;
    private DatabaseCopyTask.Callback copyCallback = new DatabaseCopyTask.Callback() {
        @Override
        public void onCopyFinished(boolean status) {
            // With status false nothing more runs, so no launch is scheduled from here.
            if (status) {
                if (!UiUtils.isDisplaySizeKnown())
                    startInitTask();
                else if (shouldRunInit())
                    onReadyToLaunch();
                else
                    scheduleDefaultNavigation();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ad setup happens before super.onCreate(); ad type 1 also starts FetchAdsService, while
        // other types only initialize the ad client.
        if (AdUtils.shouldShowAd(this)) {
            ir.adad.client.Adad.initialize(getApplicationContext());
            switch (AdUtils.getAdType(this)) {
                case 1:
                    FetchAdsService.start(getApplicationContext());
                    break;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupContent() {
        if (needsDatabaseCopy())
            startDatabaseCopy();
        else if (!UiUtils.isDisplaySizeKnown())
            startInitTask();
        else if (shouldRunInit())
            onReadyToLaunch();
        else
            scheduleDefaultNavigation();

    }

    @Override
    protected void cleanup() {
        // Each step null-checks because a task or handler exists only if its path was taken.
        if (initTask != null)
            initTask.deactivate();
        if (databaseCopyTask != null)
            databaseCopyTask.deactivate();
        if (handler != null && launchRunnable != null)
            handler.removeCallbacks(launchRunnable);
    }

    protected void scheduleDefaultNavigation() {
        // The default delay is 1000 ms.
        scheduleNavigation(1000);
    }


    protected void scheduleNavigation(long delayMillis) {
        // A new Handler is made on each call; launchRunnable keeps the latest runnable so
        // cleanup() can remove it.
        handler = new Handler();
        handler.postDelayed(launchRunnable = new Runnable() {
            @Override
            public void run() {
                startActivity(createLaunchIntent());
                // finish() after startActivity keeps the splash screen out of the back stack.
                finish();
            }
        }, delayMillis);
    }

    private void startDatabaseCopy() {
        // getDatabaseVersion() and getDatabaseName() must be overridden, or building the task
        // throws.
        databaseCopyTask = new DatabaseCopyTask(this, copyCallback, getDatabaseVersion(), getDatabaseName(), true);
        AsyncTaskUtils.execute(databaseCopyTask);
    }

    private void startInitTask() {
        initTask = new DisplaySizeTask(this, initCallback);
        AsyncTaskUtils.execute(initTask);
    }

    private void checkUpdateState() {
        AppSettings.getInstance().checkUpdateState(this);
    }

    /**
     * The default false sends every ready path to the timed launch instead of onReadyToLaunch().
     */
    protected boolean shouldRunInit() {
        return false;
    }

    /**
     * The default only checks the update state and schedules no navigation of its own.
     */
    protected void onReadyToLaunch() {
        checkUpdateState();
    }

    /**
     * True starts the copy first, and the rest of startup waits for its callback.
     */
    protected abstract boolean needsDatabaseCopy();

    protected int getDatabaseVersion() {
        throw
                new IllegalStateException("This function should be overridden if you need to copy database");
    }

    protected String getDatabaseName() {
        throw
                new IllegalStateException("This function should be overridden if you need to copy database");
    }

    protected abstract Intent createLaunchIntent();
}
