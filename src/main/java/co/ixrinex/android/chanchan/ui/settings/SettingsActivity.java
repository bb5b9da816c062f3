/*
 * Settings menu screen that routes taps on its rows to other screens or dialogs, and runs the
 * sign-out flow. Sign out goes through a confirmation dialog whose positive and neutral buttons
 * both show a loading dialog and send a sign-out request, differing only in the allSessions flag.
 * On success the listener dismisses the loading dialog and logs out through SessionManager. On
 * failure onRequestError dismisses it and shows an error message.
 */
package co.ixrinex.android.chanchan.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.ui.AppAboutActivity;
import co.ixrinex.android.chanchan.ui.AppIntroActivity;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.model.api.base.RequestBase;
import co.ixrinex.android.libraries.util.DialogHelper;
import co.ixrinex.android.libraries.util.GooglePlayServicesHelper;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.Response;
import com.varzesh3.chandchand.R;

/**
 * Settings screen
 */
public class SettingsActivity extends SettingsBaseActivity {
    /**
     * Shared callback for dialogs shown from this screen. Only request code 1010 is handled and
     * any other code is ignored. The positive button signs out with allSessions false and the
     * neutral button with allSessions true.
     */
    private DialogHelper.DialogCallback dialogListener = new DialogHelper.EmptyDialogCallback() {
        @Override
        public void onPositiveClick(int requestCode) {
            switch (requestCode) {
                case 1010:
                    DialogManager.getInstance()
                            .showLoadingDialog(SettingsActivity.this, R.string.message_signing_out);
                    signOut(false);
                    break;
            }
        }

        @Override
        public void onNeutralClick(int requestCode) {
            switch (requestCode) {
                case 1010:
                    DialogManager.getInstance()
                            .showLoadingDialog(SettingsActivity.this, R.string.message_signing_out);
                    signOut(true);
                    break;
            }
        }
    };
    /**
     * Runs only on a successful response. The loading dialog opened by dialogListener is dismissed
     * before the session is cleared.
     */
    private Response.Listener<RequestBase> signOutListener = new Response.Listener<RequestBase>() {
        @Override
        public void onResponse(final RequestBase response) {
            DialogManager.getInstance().dismissLoadingDialog();
            SessionManager.getInstance().logout(getApplicationContext());
        }
    };

    /**
     * Creates new intent for starting {@link SettingsActivity} screen
     *
     * @param context calling context
     * @return constructed intent
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void cleanup() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void setupContent() {

    }

    @OnClick({
            R.id.settings_about,
            R.id.settings_help,
            R.id.settings_policies,
            R.id.settings_sign_out,
            R.id.settings_notification
    })
    public void rowClick(final View view) {
        // Every id listed in @OnClick has a case here; any other id does nothing.
        switch (view.getId()) {
            case R.id.settings_sign_out:
                DialogManager.getInstance().showSignOutDialog(this, dialogListener);
                break;
            case R.id.settings_help:
                startActivity(AppIntroActivity.newReplayIntroIntent(this));
                break;
            case R.id.settings_policies:
                DialogManager.getInstance().showTermsDialog(this);
                break;
            case R.id.settings_about:
                startActivity(AppAboutActivity.createIntent(this, AppAboutActivity.class,
                        R.drawable.app_logo_text,
                        SessionManager.getInstance().getVersionName(this),
                        getString(R.string.about_content),
                        R.color.mainBackground));
                break;
            case R.id.settings_notification:
                // The notification settings screen opens only when checkPlayServices(true) reports
                // success; otherwise nothing is started.
                if (GooglePlayServicesHelper.getInstance(this).checkPlayServices(true))
                    startActivity(NotificationsSettingsActivity.createIntent(this));
                break;
        }
    }

    private void signOut(final boolean allSessions) {
        // The URL is built from the current user's id and the allSessions flag, and the request is
        // queued under its own tag. Success goes to signOutListener; failure goes to
        // errorListener, which is not declared in this class.
        final JsonRequest<RequestBase> request = new JsonRequest<>(3
                , Urls.getUserSessionAllUrl(MyApplication.getInstance().getCurrentUser().id, allSessions)
                , null
                , RequestBase.class, signOutListener
                , errorListener, "somethingSIOU");
        MyApplication.getInstance().addRequest(request,request.getTag());
    }

    @Override
    protected void onRequestError(final ErrorResponse error) {
        // Pairs with the loading dialog opened before signOut, so a failed request does not leave
        // it on screen.
        DialogManager.getInstance().dismissLoadingDialog();
        showMessage(R.string.message_error_something_went_wrong);
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }
}
