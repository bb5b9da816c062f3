/*
 * Builds an InputFormView from an attribute set whose ifInputType is "email", then checks that its
 * inner EditText gets the text class combined with the email-address variation.
 */
package co.ixrinex.android.chanchan.widgets;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.ui.user.SignInActivity;

import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The form field's input type attribute, as a layout gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class InputFormViewTest {

    @Test
    public void anEmailFieldIsATextFieldForAddresses() {
        // The activity only serves as a Context for the view built below.
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        InputFormView email = new InputFormView(screen,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ifInputType, "email").build());

        // Both flags are expected together, the text class ORed with the email variation, not the
        // variation alone.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) email.findViewById(R.id.info_form_desc)).getInputType());
    }
}
