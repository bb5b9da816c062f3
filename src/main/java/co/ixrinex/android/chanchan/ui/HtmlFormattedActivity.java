/*
 * Base screen that shows a bundled text resource as HTML in a web view. Each subclass names the
 * resource. setupContent starts a background StringLoadTask for it, and the task's listener hands
 * the text to the web view. The loading indicator is hidden when the page finishes. cleanup
 * deactivates the task if one was started.
 */
package co.ixrinex.android.chanchan.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import co.ixrinex.android.chanchan.tasks.StringLoadTask;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.libraries.util.AsyncTaskUtils;

import com.varzesh3.chandchand.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class HtmlFormattedActivity extends BaseActivity {
    private StringLoadTask loader;

    @Bind(R.id.loading_indicator)
    protected MaterialProgressBar loadingIndicator;
    @Bind(R.id.web_view)
    protected WebView webView;

    private StringLoadTask.ResultListener loadCallback = new StringLoadTask.ResultListener() {
        @Override
        public void onResult(String htmlText) {
            // The string is loaded as inline HTML with UTF-8 encoding, not fetched from a URL.
            webView.loadData(htmlText, "text/html", "utf-8");
        }
    };

    protected abstract int getContentResId();

    @Override
    protected void cleanup() {
        // loader stays null until setupContent runs, so this check avoids a crash when cleanup
        // comes first.
        if (loader != null) loader.deactivate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html_formatted;
    }

    @Override
    protected void setupContent() {
        loader = new StringLoadTask(this, getContentResId(), loadCallback);
        AsyncTaskUtils.executeTask(true, loader);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingIndicator.setVisibility(View.GONE);
            }
        });
    }
}
