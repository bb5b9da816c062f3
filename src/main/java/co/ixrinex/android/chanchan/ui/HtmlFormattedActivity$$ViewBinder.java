/*
 * Finds the progress bar and web view of the HTML screen by id, casts each to its field's type and
 * stores it in the target activity. Unbind nulls both, so the activity stops holding the views.
 */
package co.ixrinex.android.chanchan.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HtmlFormattedActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.HtmlFormattedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Related view: com.varzesh3.chandchand.R$layout.activity_html_formatted
        view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
        // castView fails, quoting the field name, if the view found under this id is not of the
        // field's type.
        target.loadingIndicator = finder.castView(view, R.id.loading_indicator, "field 'loadingIndicator'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.loadingIndicator = null;
        target.webView = null;
    }
}
