/*
 * Fills the thumbnail, title, info view, info container and lock indicator fields of a
 * VideoViewHolder from a root view, and nulls them in unbind.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

@SuppressWarnings("ALL")
public class VideoViewHolder$$ViewBinder<T extends VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The thumbnail field is bound from the id image, not from an id named after the field; each
    // failed lookup or cast throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.image, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.image, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.video_row_info, "field 'videoRowInfoView'");
    target.videoRowInfoView = finder.castView(view, R.id.video_row_info, "field 'videoRowInfoView'");
    // The info container and lock indicator fields are plain View, so they take the found view
    // without a cast.
    view = finder.findRequiredView(source, R.id.info_container, "field 'infoContainer'");
    target.infoContainer = view;
    view = finder.findRequiredView(source, R.id.lock_indicator, "field 'lockIndicator'");
    target.lockIndicator = view;
  }

  @Override public void unbind(T target) {
    target.thumbnail = null;
    target.title = null;
    target.videoRowInfoView = null;
    target.infoContainer = null;
    target.lockIndicator = null;
  }
}
