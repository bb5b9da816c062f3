/*
 * Takes a phone number, requests an activation code for it and hands the user to the code-entry
 * screen. The OK button is enabled only for text that is not empty and starts with "0"; tapping
 * it, or pressing enter or Done on valid text, posts the number to the users URL. A success opens
 * EnterActivationCodeActivity for a result, and whatever that screen returns, this one finishes;
 * an error resets the button and shows the message on the input.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.ChanchanUiUtils;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.JsonConverter;
import co.ixrinex.android.chanchan.helpers.SimpleTextWatcher;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.request.PhoneRequest;
import co.ixrinex.android.chanchan.models.response.SignUpResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.chanchan.widgets.InputFormView;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.util.FontApplier;
import co.ixrinex.android.libraries.util.FontProvider;

import com.android.volley.Response;
import com.dd.CircularProgressButton;
import com.varzesh3.chandchand.R;

import org.json.JSONObject;

public class SignInActivity extends BaseActivity {

    /**
     * A compile-time constant, so it can be the case label in onActivityResult.
     */
    private final int activationRequestCode = 1000;

    @Bind(R.id.input_phone_number)
    protected InputFormView inputPhoneNumber;
    @Bind(R.id.button_ok)
    protected CircularProgressButton buttonOk;

    public static Intent createIntent(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void setupContent() {
        FontApplier.applyTypeface(buttonOk, FontProvider.getTypeface(this, 30));
        buttonOk.setIndeterminateProgressMode(true);
        inputPhoneNumber.setOnTextChangeListener(phoneWatcher);
        inputPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A hardware enter key or the Done action counts only when the text is valid;
                // returning false leaves the event to default handling.
                if (((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE)
                        && isValidPhone(textView.getText().toString())) {
                    // performClick goes through the button's click listener, so the keyboard is
                    // hidden and the request sent just as for a tap.
                    buttonOk.performClick();
                }
                return false;
            }
        });
    }

    @Override
    protected void cleanup() {
        // Cancels a sign-up request still pending when the screen is torn down.
        MyApplication.getInstance().cancelRequests("somethingSU");
    }

    @OnClick({R.id.button_ok, R.id.button_terms})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_ok:
                ChanchanUiUtils.hideKeyboard(this);
                requestActivationCode();
                break;
            case R.id.button_terms:
                DialogManager.getInstance().showTermsDialog(this);
                break;
            default:
                break;
        }
    }

    private TextWatcher phoneWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            buttonOk.setEnabled(isValidPhone(charSequence.toString()));
        }
    };

    private boolean isValidPhone(String phone) {
        // Only these two checks are made: "0912" and even "0" pass, while "912" and "" fail.
        return !TextUtils.isEmpty(phone) && phone.startsWith("0");
    }

    private void requestActivationCode() {
        // In indeterminate mode progress 50 shows the button's spinning state; both the success
        // and the error path set it back to 0.
        buttonOk.setProgress(50);
        final JSONObject jsonObject = JsonConverter
                .toJsonObject(new PhoneRequest(inputPhoneNumber.getContent()));
        final JsonRequest<SignUpResponse> jsonRequest
                = new JsonRequest<>(1, Urls.getUsersUrl(), jsonObject,
                SignUpResponse.class, signUpListener, errorListener, "somethingSU");
        MyApplication.getInstance().addRequest(jsonRequest, jsonRequest.getTag());
    }

    private Response.Listener<SignUpResponse> signUpListener = new Response.Listener<SignUpResponse>() {
        @Override
        public void onResponse(SignUpResponse signUpResponse) {
            buttonOk.setProgress(0);
            // The response is passed on so the next screen has the phone and user id; request code
            // 1000 is matched in onActivityResult.
            startActivityForResult(EnterActivationCodeActivity.createIntent(SignInActivity.this, signUpResponse), activationRequestCode);
        }
    };

    @Override
    protected void onRequestError(ErrorResponse errorResponse) {
        buttonOk.setProgress(0);
        // The server message is shown as the input's error.
        inputPhoneNumber.setErrorState(errorResponse.message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case activationRequestCode:
                // Finishes for any result code, so backing out of code entry also closes this
                // screen.
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
