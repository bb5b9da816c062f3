/*
 * Binds and clears the profile image, name and rank fields of a UserBaseViewHolder. The
 * UserWithRankViewHolder binder extends it and calls its bind and unbind first.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

@SuppressWarnings("ALL")
public class UserBaseViewHolder$$ViewBinder<T extends UserBaseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted field name if the id is absent or the view has a
    // different type.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
  }

  @Override public void unbind(T target) {
    target.profileImage = null;
    target.name = null;
    target.rank = null;
  }
}
