/*
 * Checks the code texted during sign-up and sends the user on to the next screen. The sign-up
 * response read from the intent supplies the phone and user id, a 60-second countdown keeps the
 * resend button disabled, and typing the fifth character submits the code. On success the user,
 * settings and version check are saved and the packages list, main screen or profile editor opens
 * by the user's status. A failed request clears the input and re-enables resend only once the
 * countdown has ended, while a successful resend restarts the countdown.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SimpleTextWatcher;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.JsonConverter;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.SettingsPrefs;
import co.ixrinex.android.chanchan.helpers.TimeFormatter;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.request.CodeVerificationRequest;
import co.ixrinex.android.chanchan.models.request.PhoneRequest;
import co.ixrinex.android.chanchan.models.response.SignUpResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.chanchan.widgets.InputFormView;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.util.DeviceInfoProvider;
import co.ixrinex.android.libraries.util.FontApplier;
import co.ixrinex.android.libraries.util.FontProvider;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.android.volley.Response;
import com.dd.CircularProgressButton;
import com.varzesh3.chandchand.R;

public class EnterActivationCodeActivity extends BaseActivity {

    /**
     * Set by readIntentExtras; its phone and userId feed both the verification and the resend
     * request.
     */
    private SignUpResponse signUpResponse;
    /**
     * True only after the countdown's onFinish, so onRequestError can tell whether resend may be
     * re-enabled.
     */
    private boolean timerFinished;
    /**
     * Kept so cleanup can cancel it; a live timer would keep writing to countDown after the screen
     * is gone.
     */
    private CountDownTimer countDownTimer;

    @Bind(R.id.input_enter_code)
    protected InputFormView enterCodeInput;
    @Bind(R.id.count_down)
    protected CustomFontTextView countDown;
    @Bind(R.id.button_resend)
    protected CircularProgressButton resendButton;

    public static Intent createIntent(Context context, SignUpResponse signUpResponse) {
        // The key must match the one readIntentExtras checks, and it is read back there with
        // getParcelable.
        Intent intent = new Intent(context, EnterActivationCodeActivity.class);
        intent.putExtra("signUpResponse", signUpResponse);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_activation_code;
    }

    @Override
    protected void setupContent() {
        FontApplier.applyTypeface(resendButton, FontProvider.getTypeface(this, 30));
        // startCountDown disables resend straight away, so resend first becomes usable 60 seconds
        // after the screen is set up.
        startCountDown();
        resendButton.setIndeterminateProgressMode(true);
        enterCodeInput.setOnTextChangeListener(codeWatcher);
    }

    @Override
    protected void cleanup() {
        // Stays null until startCountDown has run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.button_resend)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_resend:
                resendActivationCode();
                break;
            default:
                break;
        }
    }

    private TextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // the activation code is submitted as soon as all five digits are entered
            if (charSequence.length() == 5) {
                // The length must equal five exactly, so a sixth character does not resubmit, but
                // deleting back to five characters submits again.
                submitActivationCode();
            }
        }
    };

    private void submitActivationCode() {
        // The dialog shown here is closed by verifyListener or onRequestError, and resend is
        // disabled so it can't be tapped while the code is being checked.
        DialogManager.getInstance().showLoadingDialog(this, R.string.message_send_activation);
        setResendEnabled(false);
        // The request carries the phone and user id from sign-up, the typed code, and version and
        // device details, and goes to the session URL built for that user id.
        CodeVerificationRequest request = new CodeVerificationRequest(signUpResponse.phone, signUpResponse.userId,
                enterCodeInput.getContent(), SessionManager.getInstance().createVersionInfo(this),
                DeviceInfoProvider.getInstance().collect(this));
        JsonRequest<UserModel> jsonRequest = new JsonRequest<>(1,
                Urls.getUserSessionUrl(signUpResponse.userId), JsonConverter.toJsonObject(request),
                UserModel.class, verifyListener, errorListener, "somethingUA");
        MyApplication.getInstance().addRequest(jsonRequest, jsonRequest.getTag());
    }

    private void resendActivationCode() {
        // Resend posts the phone to the same users URL and with the same tag as the sign-in
        // request; its answer goes to resendListener.
        setResendEnabled(false);
        final PhoneRequest request = new PhoneRequest(signUpResponse.phone);
        final JsonRequest<SignUpResponse> jsonRequest
                = new JsonRequest<>(1, Urls.getUsersUrl(), JsonConverter.toJsonObject(request),
                SignUpResponse.class, resendListener, errorListener, "somethingSU");
        MyApplication.getInstance().addRequest(jsonRequest, jsonRequest.getTag());
    }

    private void setResendEnabled(boolean enabled) {
        resendButton.setEnabled(enabled);
    }

    private void resetResendProgress() {
        // Progress 0 puts the circular button back in its idle look.
        resendButton.setProgress(0);
    }

    private void startCountDown() {
        setResendEnabled(false);
        timerFinished = false;
        // 60000 ms in total with a tick every 1000 ms: after 15 seconds onTick gets about 45000,
        // and the text shows that remaining time through TimeFormatter.
        countDownTimer = new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                countDown.setText(TimeFormatter.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timerFinished = true;
                // The last tick need not show zero, so the finished text is written here.
                countDown.setText(TimeFormatter.formatDuration(0L));
                setResendEnabled(true);
            }
        };
        countDownTimer.start();
    }

    private Response.Listener<SignUpResponse> resendListener = new Response.Listener<SignUpResponse>() {
        @Override
        public void onResponse(SignUpResponse response) {
            // Resend stays disabled from resendActivationCode onward, because startCountDown
            // disables it again for another 60 seconds.
            showMessage(R.string.success_message_resend);
            resetResendProgress();
            startCountDown();
        }
    };

    /**
     * The user and settings are saved and the application's user updated before the app restarts, and
     * before isShpaliEnabled reads the saved settings.
     */
    private Response.Listener<UserModel> verifyListener = new Response.Listener<UserModel>() {
        @Override
        public void onResponse(UserModel userModel) {
            // Closes the dialog opened by submitActivationCode.
            DialogManager.getInstance().dismissLoadingDialog();
            UserPrefs.saveUser(EnterActivationCodeActivity.this, userModel);
            SettingsPrefs.saveSettings(EnterActivationCodeActivity.this, userModel.settings);
            MyApplication.getInstance().setUser(userModel);
            SessionManager.getInstance().saveLastVersionCheck(EnterActivationCodeActivity.this,
                    SessionManager.getVersionCode(EnterActivationCodeActivity.this));

            Intent intent = null;
            // Status 2 opens the packages list if enabled, and this screen waits for its result;
            // otherwise the main screen. Status 1 opens profile editing. Any other status only
            // finishes this screen.
            switch (UserPrefs.statusOf(userModel)) {
                case 2:
                    if (SettingsPrefs.isShpaliEnabled(EnterActivationCodeActivity.this)) {
                        intent = PackagesListActivity.intentForDefault(EnterActivationCodeActivity.this);
                        // Request code 2000 is the one onActivityResult matches to open the main
                        // screen and finish.
                        startActivityForResult(intent, 2000);
                        return;
                    } else {
                        intent = MainActivity.newIntent(getApplicationContext());
                    }
                    break;
                case 1:
                    intent = EditProfileActivity.createIntent(getApplicationContext(), userModel);
                    break;
                default:
                    break;
            }

            if (intent != null) {
                startActivity(intent);
            }
            // Reached for status 1, for any status other than 1 or 2, and for status 2 when
            // packages are off; RESULT_OK goes back to the caller.
            finishWithSuccess();
        }
    };

    @Override
    protected void readIntentExtras(Bundle extras) {
        // Without the sign-up response this screen has nothing to build its requests from, so it
        // finishes.
        if (extras != null && extras.containsKey("signUpResponse")) {
            signUpResponse = extras.getParcelable("signUpResponse");
        } else {
            finish();
        }
    }

    @Override
    protected void onRequestError(ErrorResponse errorResponse) {
        // Handles failures of both the verification and the resend request. Clearing the input
        // lets a freshly typed five-character code submit again, and resend comes back only if the
        // countdown has already ended.
        DialogManager.getInstance().dismissLoadingDialog();
        enterCodeInput.clearContent();
        if (timerFinished) {
            setResendEnabled(true);
        }
        resetResendProgress();
        showMessageText(errorResponse.message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Whatever the packages list returns, the main screen opens and this screen finishes
            // with success.
            case 2000:
                startActivity(MainActivity.newIntent(getApplicationContext()));
                finishWithSuccess();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void finishWithSuccess() {
        // RESULT_OK reaches the activity that started this screen for a result, such as
        // SignInActivity.
        setResult(RESULT_OK);
        finish();
    }
}
