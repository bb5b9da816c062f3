/*
 * Binds the sub_title view to the fragment's subTitle field after the base binder has bound its
 * own views, and clears that field on unbind after the base unbind.
 */
package co.ixrinex.android.chanchan.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import co.ixrinex.android.chanchan.ui.base.BaseFeaturedFragment$$ViewBinder;

import com.varzesh3.chandchand.R;

public class FeaturedNewsFragment$$ViewBinder<T extends FeaturedNewsFragment> extends BaseFeaturedFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.subTitle = null;
  }
}
