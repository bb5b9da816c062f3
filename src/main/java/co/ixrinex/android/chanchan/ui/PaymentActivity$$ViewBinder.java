/*
 * Finds the payment web view and progress bar by id, casts them to their field types and sets them
 * on the activity. Unbind clears both references.
 */
package co.ixrinex.android.chanchan.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class PaymentActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.PaymentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Related view: com.varzesh3.chandchand.R$layout.activity_payment
        view = finder.findRequiredView(source, R.id.payment, "field 'webView'");
        // The web view is bound from the layout's payment id.
        target.webView = finder.castView(view, R.id.payment, "field 'webView'");
        view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
        target.loadingIndicator = finder.castView(view, R.id.loading_indicator, "field 'loadingIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.loadingIndicator = null;
    }
}
