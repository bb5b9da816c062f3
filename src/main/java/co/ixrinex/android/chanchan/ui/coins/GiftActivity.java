/*
 * Redeems a gift code typed by the user. A tap on the send button, which is enabled only while the
 * field has text, and the keyboard's Enter or Done both end in click. click posts the code as JSON
 * under a fixed tag that cleanup cancels. On success GiftResponseListener shows the coins gained,
 * stores the new balance on the current user and broadcasts a balance update; on failure the
 * server message is shown on the input field. Both outcomes reset the send button.
 */
package co.ixrinex.android.chanchan.ui.coins;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SimpleTextWatcher;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.response.GiftResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.chanchan.widgets.CircleButton;
import co.ixrinex.android.chanchan.widgets.InputFormView;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftActivity extends BaseActivity {

    @Bind(R.id.input_gift)
    protected InputFormView inputFormView;

    @Bind(R.id.button_send)
    protected CircleButton buttonSend;

    @Bind(R.id.earned_coins)
    protected CustomFontTextView addedCoins;
    /**
     * Built once with this activity, so every submit reports to the same listener.
     */
    private Response.Listener<GiftResponse> responseListener = new GiftResponseListener(this);

    public static Intent createIntent(Context context){
        return new Intent(context, GiftActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void setupContent() {
        // Uses inputFormView, so the views must be bound before setupContent runs.
        inputFormView.setOnTextChangeListener(new TextChangeListener(this));
        inputFormView.setOnEditorActionListener(new EditorActionListener(this));
    }

    @Override
    protected void cleanup() {
        MyApplication.getInstance().cancelRequests((Object) "somethingAG");
    }

    @OnClick(R.id.button_send)
    public void click(View view){
        // Only the send button reaches submitGift; other ids are ignored.
        switch (view.getId()){
            case R.id.button_send:
                submitGift();
                break;
            default:
                break;
        }
    }

    private void submitGift(){
        Map<String, String> params = new HashMap<>();
        // The body is a single JSON object whose key "code" holds the field's text as typed, e.g.
        // {"code": "ABC123"}. No trimming is done here.
        params.put("code", inputFormView.getContent());

        // The "somethingAG" tag must match cleanup so a pending redeem can be cancelled.
        JsonRequest request = new JsonRequest<>(1,
                Urls.getGiftUrl(),
                new JSONObject(params),
                GiftResponse.class,
                responseListener,
                errorListener,
                "somethingAG");
        // Queued under its own tag, which cleanup cancels.
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    @Override
    protected void onRequestError(ErrorResponse error) {
        // resetState runs on failure just as it does on success.
        buttonSend.resetState();
        int code = error.code;
        // The server's message is shown on the input field itself.
        inputFormView.setErrorState(error.message);
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    /**
     * Shows the coins the code earned. The answer also carries the new balance, which the stored
     * user takes before the balance broadcast tells the coin screens to redraw it.
     */
    static class GiftResponseListener implements Response.Listener<GiftResponse> {
        private final GiftActivity activity;

        GiftResponseListener(GiftActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(GiftResponse response) {
            activity.buttonSend.resetState();
            activity.addedCoins.setText(activity.getString(R.string.gift_earned_coins, response.coins));
            UserModel user = MyApplication.getInstance().getCurrentUser();
            if (user != null) {
                // The balance replaces the stored value rather than adding to it. For example, a
                // stored 100 with response.coins 20 and response.balance 120 becomes 120.
                user.coins = response.balance;
                UserPrefs.saveUser(activity, user);
            }
            // The broadcast goes out even when there is no current user to update.
            UserDataBroadcaster.getInstance().sendBalanceUpdate(activity);
        }
    }

    /**
     * The send button is enabled only while there is a code to send.
     */
    static class TextChangeListener extends SimpleTextWatcher {
        private final GiftActivity activity;

        TextChangeListener(GiftActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty or null text disables the button; for example, deleting the last character
            // disables it.
            activity.buttonSend.setEnabled(!TextUtils.isEmpty(s));
        }
    }

    /**
     * A hardware Enter or the IME Done action sends, through the same click as a tap.
     */
    static class EditorActionListener implements TextView.OnEditorActionListener {
        private final GiftActivity activity;

        EditorActionListener(GiftActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // keyEvent is null for IME actions, so it is checked before use. Either an Enter key
            // or the Done action triggers a send.
            if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                // performClick goes through the same handler as a tap, so there is one request
                // path.
                activity.buttonSend.performClick();
                return true;
            }
            return false;
        }
    }
}
