/*
 * Binds UserProfileActivity's profile image after the parent binder has bound its own views, and
 * sends taps on it to the activity's onClick. Unbind lets the parent release its references first,
 * then clears the image field.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.varzesh3.chandchand.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserProfileActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.user.UserProfileActivity> extends co.ixrinex.android.chanchan.ui.matches.MatchesListActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    // Debounced, so a burst of taps arriving together reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.profileImage = null;
  }
}
