/*
 * Connects a PaymentActivity to its layout by filling webView from R.id.payment and
 * loadingIndicator from R.id.loading_indicator, and clears both in unbind. Both views are
 * required, so a layout lacking either fails at bind time.
 */
package co.ixrinex.android.chanchan.ui.coins;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.varzesh3.chandchand.R;

// Generated code from Butter Knife. Do not modify!
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.webView = finder.castView((View) finder.findRequiredView(source, R.id.payment, "field 'webView'"), R.id.payment, "field 'webView'");
        target.loadingIndicator = finder.castView((View) finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'"), R.id.loading_indicator, "field 'loadingIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.loadingIndicator = null;
    }

}
