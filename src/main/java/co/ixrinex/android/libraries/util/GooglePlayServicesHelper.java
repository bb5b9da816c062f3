/*
 * Checks whether Google Play services are available. On failure it shows a non-cancelable error
 * dialog whose message, positive button and request code depend on the error code. The helper is
 * itself that dialog's callback. It forwards each click to the optional caller callback saved by
 * showErrorDialog. On a positive click it then opens Wi-Fi settings, the services app's settings
 * or its Play Store page, chosen by request code. The context is static and replaced on every
 * getInstance call, so these actions use the last context passed.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import co.ixrinex.android.libraries.R;

public class GooglePlayServicesHelper implements DialogHelper.DialogCallback {

    private static GooglePlayServicesHelper instance;
    /**
     * Shared and overwritten by each getInstance call, so a later dialog click acts on the most
     * recent caller's context.
     */
    private static Context context;
    /**
     * Saved for each error dialog. The next showErrorDialog replaces it, even with null.
     */
    private DialogHelper.DialogCallback callback;

    public static GooglePlayServicesHelper getInstance(Context c) {
        if (instance == null) {
            instance = new GooglePlayServicesHelper();
        }

        context = c;

        return instance;
    }

    public boolean checkPlayServices(boolean showError) {
        // Without a caller callback, positive clicks still trigger the built-in actions.
        return checkPlayServicesWithCallback(showError, null);
    }

    public boolean checkPlayServicesWithCallback(boolean showError, DialogHelper.DialogCallback callback) {
        int errorCode = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 means Google Play services are available
        if (errorCode != 0) {
            // With showError false, the failure shows only in the return value.
            if (showError)
                showErrorDialog(errorCode, callback);
            return false;
        }
        return true;
    }

    public void showErrorDialog(int errorCode, DialogHelper.DialogCallback callback) {
        this.callback = callback;

        int messageResources;
        int positiveResources;
        // Each error case gets its own code so onPositiveClick can choose the action.
        int RequestCode;
        int titleResources = R.string.title_error;
        int negativeResources = R.string.button_cancel;
        switch (errorCode) {
            case 2: // service version update required
                messageResources = R.string.google_play_services_update_text;
                positiveResources = R.string.google_play_services_update_button;
                RequestCode = 203;
                break;
            case 3: // service disabled
                messageResources = R.string.google_play_services_enable_text;
                positiveResources = R.string.google_play_services_enable_button;
                RequestCode = 200;
                break;
            case 9: // service invalid
                messageResources = R.string.google_play_services_invalid_text;
                // -1 means no positive button, leaving only cancel.
                positiveResources = -1;
                RequestCode = 201;
                break;
            case 1: // service missing
                messageResources = R.string.google_play_services_missing_text;
                positiveResources = R.string.google_play_services_missing_button;
                RequestCode = 202;
                break;
            case 7: // network error
                messageResources = R.string.google_play_services_network_error_text;
                positiveResources = R.string.google_play_services_network_error_button;
                RequestCode = 204;
                break;
            default:
                messageResources = R.string.google_play_services_unknown_error_text;
                positiveResources = -1;
                RequestCode = 205;
                break;

        }

        // -1 means no neutral button. Passing this as the callback routes clicks back to the
        // overrides below.
        DialogHelper.getInstance().showDialogFromResourcesWithOptions(context, titleResources, messageResources,
                R.drawable.ic_gsm_error, positiveResources, negativeResources, -1, this, RequestCode, false, null, null, -1, -1);
    }

    @Override
    public void onPositiveClick(int requestCode) {
        // The caller's callback runs before the built-in action.
        if (callback != null)
            callback.onPositiveClick(requestCode);

        // Codes 201 and 205 have no action here; their dialogs have no positive button.
        switch (requestCode) {
            case 204:
                openWifiSettings();
                break;
            case 200:
                openPlayServicesSettings();
                break;

            case 202:
            case 203:
                openPlayStoreForGms();
                break;

        }


    }

    @Override
    public void onNegativeClick(int requestCode) {
        if (callback != null)
            callback.onNegativeClick(requestCode);
    }

    @Override
    public void onNeutralClick(int requestCode) {
        if (callback != null)
            callback.onNeutralClick(requestCode);
    }

    private void openPlayServicesSettings () {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the app details settings screen for the services package.
        i.setData(Uri.fromParts("package", "com.google.android.gms", null));
        context.startActivity(i);
    }

    private void openPlayStoreForGms () {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.google.android.gms"));
        context.startActivity(storeIntent);
    }

    private void openWifiSettings () {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(wifiSettingsIntent);
    }
}
