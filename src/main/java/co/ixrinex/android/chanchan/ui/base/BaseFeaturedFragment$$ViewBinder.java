/*
 * Binds the title, image and lock indicator views of a BaseFeaturedFragment by id, and sets them
 * back to null on unbind.
 */
package co.ixrinex.android.chanchan.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class BaseFeaturedFragment$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.base.BaseFeaturedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks the id, so every
    // featured layout must contain all three views.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.lock_indicator, "field 'lockIndicator'");
    target.lockIndicator = finder.castView(view, R.id.lock_indicator, "field 'lockIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.image = null;
    target.lockIndicator = null;
  }
}
