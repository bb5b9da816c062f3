/*
 * Connects a GiftActivity to its layout. It fills inputFormView, buttonSend and addedCoins from
 * their view ids and routes taps on the send button to the activity's click method. unbind clears
 * the three fields.
 */
package co.ixrinex.android.chanchan.ui.coins;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.ixrinex.android.chanchan.widgets.CircleButton;
import co.ixrinex.android.chanchan.widgets.InputFormView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

// Generated code from Butter Knife. Do not modify!
public class GiftActivity$$ViewBinder<T extends GiftActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.inputFormView = finder.castView((View) finder.findRequiredView(source, R.id.input_gift, "field 'inputFormView'"), R.id.input_gift, "field 'inputFormView'");
        View view;
        // The send button is both stored in buttonSend and given the tap handler, so one lookup
        // serves the field and the listener.
        view = finder.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'click'");
        target.buttonSend = finder.castView(view, R.id.button_send, "field 'buttonSend'");
        // Taps pass through Butter Knife's debouncing listener, which drops repeat taps that
        // arrive before the first one has been handled.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        // addedCoins reads the view with id R.id.earned_coins. The field name and the id differ,
        // so a layout change must keep that id.
        target.addedCoins = finder.castView((View) finder.findRequiredView(source, R.id.earned_coins, "field 'addedCoins'"), R.id.earned_coins, "field 'addedCoins'");
    }

    @Override
    public void unbind(T target) {
        target.inputFormView = null;
        target.buttonSend = null;
        target.addedCoins = null;
    }

}
