package co.ixrinex.android.chanchan.ui.coins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import co.ixrinex.android.chanchan.utils.DialogManager;
import co.ixrinex.android.libraries.util.DialogHelper;
import co.ixrinex.android.libraries.ui.BaseActivity;

import com.varzesh3.chandchand.R;

/**
 * Shows a payment page in a WebView. The "type" extra (8 or 88) picks the cancel message and the
 * analytics title.
 */
public class PaymentActivity extends BaseActivity {

    @Bind(R.id.payment)
    protected WebView webView;

    @Bind(R.id.loading_indicator)
    protected ProgressBar loadingIndicator;

    private String url;
    int type;
    Bundle extra;

    private DialogHelper.DialogCallback cancelListener = new CancelPaymentListener(this);

    /**
     * Uses type 8 with no extra bundle. createIntentWithExtras uses 88 and carries the bundle.
     */
    public static Intent createIntent(Context context, String url){
        return buildIntent(context, url, 8, null);
    }

    public static Intent createIntentWithExtras(Context context, String url, Bundle extra){
        return buildIntent(context, url, 88, extra);
    }

    /**
     * The keys "url", "type" and "extra" must match the keys readArguments reads.
     */
    private static Intent buildIntent(Context context, String url, int type, Bundle extra) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("extra", extra);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void setupViews() {
        // JavaScript is enabled and the client is attached before loadUrl, so the first page load
        // already uses both.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.loadUrl(url);

        setLoading(true);
    }

    @Override
    protected void cancelRequests() {

    }

    @Override
    protected void readArguments(Bundle args) {
        url = args.getString("url");
        type = args.getInt("type");
        extra = args.getBundle("extra");
    }

    final void setLoading(boolean loading) {
        loadingIndicator.setVisibility((loading) ? View.VISIBLE : View.GONE);
    }

    /**
     * Back never leaves directly. It asks for confirmation, and cancelListener handles the choice.
     */
    @Override
    public void onBackPressed() {
        DialogManager.getInstance().showConfirmDialog(this,
                R.string.alert_title_cancel_payment,
                getCancelMessageRes(),
                R.string.button_cancel_payment,
                R.string.button_continue_payment,
                -1,
                cancelListener,
                0);
    }

    /**
     * Any type other than 8, including 88, gets the purchase-period message.
     */
    private int getCancelMessageRes() {
        return (type == 8) ?
                R.string.alert_message_cancel_payment :
                R.string.alert_message_cancel_purchase_period;
    }

    @Override
    protected boolean useToolbarBack() {
        return true;
    }

    /**
     * Same rule as the cancel message: type 8 gets the wallet title, and anything else gets the
     * purchase-period title.
     */
    @Override
    protected String getAnalyticsTitle() {
        return type == 8 ? getString(R.string.title_analytics_payment_increase_wallet) :
                getString(R.string.title_analytics_payment_purchase_period);
    }
}
