/*
 * Runs a payment page in a web view and reports the outcome to the caller as the activity result.
 * The URL comes in the "url" extra. The WebViewClient shows the progress bar while pages load and
 * checks each URL. A return to the app's own host sets RESULT_OK or RESULT_CANCELED and finishes
 * the activity. Back asks for confirmation in a dialog, and a positive answer cancels the payment.
 */
package co.ixrinex.android.chanchan.ui;

import android.app.Activity;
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
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.libraries.util.DialogHelper;

import com.varzesh3.chandchand.R;

import java.util.Locale;

public class PaymentActivity extends BaseActivity {
    private String paymentUrl;

    @Bind(R.id.payment)
    protected WebView webView;
    @Bind(R.id.loading_indicator)
    protected ProgressBar loadingIndicator;

    public static Intent newIntent(Context context, String paymentUrl) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("url", paymentUrl);
        return intent;
    }

    private DialogHelper.DialogCallback cancelCallback = new DialogHelper.EmptyDialogCallback() {
        @Override
        public void onPositiveClick(int id) {
            PaymentActivity.this.setResult(Activity.RESULT_CANCELED);
            PaymentActivity.this.finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // Without the extra the activity finishes, paymentUrl stays null and setupContent loads
        // nothing.
        if (extras != null && extras.containsKey("url"))
            paymentUrl = extras.getString("url");
        else
            finish();
    }

    @Override
    protected void setupContent() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The WebView loads the page itself when this returns false; the app's own host
                // is not loaded but ends the payment.
                if (checkReturn(url))
                    return true;
                // Any other URL loads in place, with the progress bar shown.
                setLoading(true);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A redirect may reach the app's host without shouldOverrideUrlLoading.
                checkReturn(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setLoading(false);
            }
        });
        // Covers the case where readIntentExtras finished the activity because the URL was
        // missing.
        if (paymentUrl == null)
            return;
        webView.loadUrl(paymentUrl);
        setLoading(true);
    }

    /**
     * The gateway redirects back to the app's own host with a "success" query parameter. Only
     * success=true gives RESULT_OK; a missing or other value cancels. Finishes once.
     */
    private boolean checkReturn(String url) {
        if (!isAppHost(url))
            return false;
        // Both shouldOverrideUrlLoading and onPageStarted may see the same return URL; the second
        // call still returns true but changes nothing. For example, success=TRUE gives RESULT_OK
        // through equalsIgnoreCase, while success=1 gives RESULT_CANCELED.
        if (!isFinishing()) {
            String success = Uri.parse(url).getQueryParameter("success");
            setResult("true".equalsIgnoreCase(success) ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
        }
        return true;
    }

    private void setLoading(boolean isLoading) {
        loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public static boolean isAppHost(String url) {
        // A null URL, or one that has no host, is never the app host.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null)
            return false;
        // A fixed locale makes the match ignore case whatever the device language is. The leading
        // dot in the suffix check admits subdomains but not hosts that merely end with the same
        // letters.
        host = host.toLowerCase(Locale.US);
        return host.equals("app.example") || host.endsWith(".app.example");
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the dialog's positive button cancels the payment and
        // finishes.
        DialogManager.getInstance().showPaymentFailedDialog(this, cancelCallback);
    }

    @Override
    protected void cleanup() {

    }

    @Override
    protected boolean shouldTrackScreen() {
        // Screen tracking is on, under the payment screen's title string.
        return true;
    }

    @Override
    protected String getTrackingName() {
        return getString(R.string.title_activity_payment);
    }
}
