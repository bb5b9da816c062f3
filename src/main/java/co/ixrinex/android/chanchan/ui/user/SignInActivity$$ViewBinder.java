/*
 * Connects the sign-in screen's phone input and OK button to the activity's fields, and sends
 * clicks on the OK and terms buttons to the activity's onClick.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class SignInActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.user.SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_phone_number, "field 'inputPhoneNumber'");
    target.inputPhoneNumber = finder.castView(view, R.id.input_phone_number, "field 'inputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.buttonOk = finder.castView(view, R.id.button_ok, "field 'buttonOk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    // The terms button is bound for its click only, so it has no field and unbind leaves it out;
    // findRequiredView fails when the layout lacks any of these ids.
    view = finder.findRequiredView(source, R.id.button_terms, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
  }
  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the listeners stay on the views.
    target.inputPhoneNumber = null;
    target.buttonOk = null;
  }
}
