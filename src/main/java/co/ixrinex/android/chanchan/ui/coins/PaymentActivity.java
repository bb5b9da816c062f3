/*
 * Shows a payment page in a WebView and turns the page's return to the app into an activity
 * result. The launch intent carries the URL, a type code (8 or 88) and an optional bundle.
 * setupContent loads the URL and checks each navigation through checkReturn, which finishes with
 * RESULT_OK when the return URL has success=true and with RESULT_CANCELED otherwise. Back asks for
 * confirmation before cancelling, and the type code picks that dialog's message and the tracked
 * screen name.
 */
package co.ixrinex.android.chanchan.ui.coins;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.libraries.util.DialogHelper;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;

import com.varzesh3.chandchand.R;

public class PaymentActivity extends BaseActivity {

    @Bind(R.id.payment)
    protected WebView webView;

    @Bind(R.id.loading_indicator)
    protected ProgressBar loadingIndicator;

    private String url;
    int type;
    Bundle extra;

    /**
     * Only the positive button is handled here; it leaves with RESULT_CANCELED.
     */
    private DialogHelper.DialogCallback cancelListener = new DialogHelper.EmptyDialogCallback() {
        @Override
        public void onPositiveClick(int id) {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    public static Intent createIntent(Context context, String url){
        return buildIntent(context, url, 8, null);
    }

    public static Intent createIntentWithExtras(Context context, String url, Bundle extra){
        return buildIntent(context, url, 88, extra);
    }

    /**
     * createIntent passes type 8 and a null extra; createIntentWithExtras passes 88 and the
     * caller's bundle.
     */
    private static Intent buildIntent(Context context, String url, int type, Bundle extra) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("extra", extra);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void setupContent() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading an app-host URL; any other URL
                // returns false and loads normally.
                return checkReturn(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Checked again when a page starts, so a return URL that starts loading without
                // shouldOverrideUrlLoading having stopped it still ends the activity. The result
                // is ignored here.
                checkReturn(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setLoading(false);
            }
        });
        webView.loadUrl(url);

        // loadUrl returns before the page has loaded, so showing the indicator after it is still
        // in time; onPageFinished hides it.
        setLoading(true);
    }

    @Override
    protected void cleanup() {

    }

    @Override
    protected void readIntentExtras(Bundle args) {
        // args is read without a null check, so the activity must be launched with these extras,
        // as the factories do.
        url = args.getString("url");
        type = args.getInt("type");
        extra = args.getBundle("extra");
    }

    /**
     * Same check as ui.PaymentActivity: only a return to the app's host with success=true gives
     * RESULT_OK.
     */
    private boolean checkReturn(String url) {
        if (!co.ixrinex.android.chanchan.ui.PaymentActivity.isAppHost(url))
            return false;
        // The guard limits setResult and finish to one pass when both callbacks see the same
        // return URL. Example: success=true or success=TRUE gives RESULT_OK, while success=false
        // or no success parameter gives RESULT_CANCELED.
        if (!isFinishing()) {
            setResult("true".equalsIgnoreCase(Uri.parse(url).getQueryParameter("success")) ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
        // true is returned even when the activity is already finishing, so the return URL is still
        // not loaded.
        return true;
    }

    final void setLoading(boolean loading) {
        loadingIndicator.setVisibility((loading) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly; it only opens the
        // confirmation dialog.
        DialogManager.getInstance().showDialogFromResourcesShort(this,
                R.string.alert_title_cancel_payment,
                getCancelMessageRes(),
                R.string.button_cancel_payment,
                R.string.button_continue_payment,
                -1,
                cancelListener,
                0);
    }

    private int getCancelMessageRes() {
        // Any type other than 8, such as 88 from createIntentWithExtras, gets the purchase-period
        // message.
        return (type == 8) ?
                R.string.alert_message_cancel_payment :
                R.string.alert_message_cancel_purchase_period;
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected boolean shouldTrackScreen() {
        return true;
    }

    @Override
    protected String getTrackingName() {
        // Same split as getCancelMessageRes: 8 picks the wallet-increase name, and anything else
        // the purchase-period one.
        return type == 8 ? getString(R.string.title_analytics_payment_increase_wallet) :
                getString(R.string.title_analytics_payment_purchase_period);
    }
}
