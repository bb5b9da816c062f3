/*
 * Connects the activation-code screen's input, countdown text and resend button to the activity's
 * fields, and sends resend-button clicks to the activity's onClick; bind must run before those
 * fields are read.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class EnterActivationCodeActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.user.EnterActivationCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_enter_code, "field 'enterCodeInput'");
    target.enterCodeInput = finder.castView(view, R.id.input_enter_code, "field 'enterCodeInput'");
    view = finder.findRequiredView(source, R.id.count_down, "field 'countDown'");
    target.countDown = finder.castView(view, R.id.count_down, "field 'countDown'");
    view = finder.findRequiredView(source, R.id.button_resend, "field 'resendButton' and method 'onClick'");
    target.resendButton = finder.castView(view, R.id.button_resend, "field 'resendButton'");
    // The debouncing listener drops a click that arrives while a just-posted click is still
    // pending, so a quick double tap reaches onClick once.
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
    // Only the fields are cleared here; the click listener set in bind stays on the view.
    target.enterCodeInput = null;
    target.countDown = null;
    target.resendButton = null;
  }
}
