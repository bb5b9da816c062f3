/*
 * ButterKnife binder for MatchVideoActivity. bind looks up the video view and loading indicator by
 * id and assigns them to the activity's public fields, and fails if either view is missing. unbind
 * sets both fields back to null.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class MatchVideoActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.matches.MatchVideoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
    target.loadingIndicator = finder.castView(view, R.id.loading_indicator, "field 'loadingIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mVideoView = null;
    target.loadingIndicator = null;
  }
}
