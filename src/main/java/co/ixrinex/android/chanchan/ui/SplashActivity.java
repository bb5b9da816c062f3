/*
 * Decides which screen follows the splash. A pending logout is applied first by clearing the saved
 * and in-memory user and token. A first launch goes to the intro and clears the first-launch flag.
 * Otherwise the saved user status picks sign-in, profile editing or the main screen.
 */
package co.ixrinex.android.chanchan.ui;

import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.AppPreferences;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.ui.user.EditProfileActivity;
import co.ixrinex.android.chanchan.ui.user.SignInActivity;
import co.ixrinex.android.libraries.ui.BaseSplashActivity;

import com.varzesh3.chandchand.R;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected Intent createLaunchIntent() {
        Intent next;
        // This runs before the status read below, so that read sees the cleared user.
        if (AppPreferences.isLogoutPending(SplashActivity.this)) {
            UserPrefs.clearUser(SplashActivity.this);
            MyApplication.getInstance().setUser(null);
            MyApplication.getInstance().setUserToken(null);
            AppPreferences.setLogoutPending(SplashActivity.this, false);
        }

        if (AppPreferences.isFirstLaunch(SplashActivity.this)) {
            // The flag is cleared before the intent is built, so the intro is offered on the first
            // launch only.
            AppPreferences.setFirstLaunch(SplashActivity.this, false);

            next = AppIntroActivity.newIntroIntent(getApplicationContext());
        } else {
            next = null;
            // Any status other than 0, 1 or 2 leaves next as null.
            switch (UserPrefs.getUserStatus(SplashActivity.this)) {
                case 0:
                    next = SignInActivity.createIntent(SplashActivity.this);
                    break;
                case 1:
                    next = EditProfileActivity.createIntent(getApplicationContext(), MyApplication.getInstance().getCurrentUser());
                    break;
                case 2:
                    next = MainActivity.newIntent(getApplicationContext());
                    break;
            }
        }

        return next;
    }

    @Override
    protected boolean needsDatabaseCopy() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean shouldRunInit() {
        return true;
    }

    @Override
    protected void onReadyToLaunch() {
        super.onReadyToLaunch();

        // Navigation is scheduled after the base class has done its ready handling.
        scheduleDefaultNavigation();
    }
}
