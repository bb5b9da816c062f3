/*
 * Shows a web page whose address comes in the launching intent's extras. BaseActivity.onCreate
 * sets the order: readIntentExtras stores the address before the layout exists, findViews binds
 * the progress bar and web view, and setupContent configures the view and starts loading, hiding
 * the progress bar once the page finishes.
 */
package co.ixrinex.android.libraries.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import co.ixrinex.android.libraries.R;

@SuppressWarnings("unused")
public class WebViewBaseActivity extends BaseActivity {
    private String url;
    @SuppressWarnings("WeakerAccess")
    protected ProgressBar loadingIndicator;
    @SuppressWarnings("WeakerAccess")
    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void findViews() {
        super.findViews();
        loadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator);
        // Both views are looked up here so that setupContent, which BaseActivity.onCreate calls
        // afterwards, can use them.
        webView = (WebView) findViewById(R.id.web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setupContent() {
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing here shows the indicator again, so it stays hidden for later pages.
                loadingIndicator.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void cleanup() {
        // Nothing to do
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // An empty or missing bundle, or one without this key, finishes the activity.
        if (extras == null || !extras.containsKey("somethingARUR")) {
            finish();
        } else {
            url = extras.getString("somethingARUR");
        }
    }
}
