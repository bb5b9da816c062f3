package co.ixrinex.android.chanchan.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

/**
 * Looks up web_view and loading_indicator in the source, failing through findRequiredView if
 * either is missing, casts them into the activity's fields, and sets both to null on unbind.
 */
public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
    target.loadingIndicator = finder.castView(view, R.id.loading_indicator, "field 'loadingIndicator'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.loadingIndicator = null;
  }
}
