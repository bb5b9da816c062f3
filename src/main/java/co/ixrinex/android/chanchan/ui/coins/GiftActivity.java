package co.ixrinex.android.chanchan.ui.coins;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.response.GiftResponse;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.chanchan.utils.ApiEndpoints;
import co.ixrinex.android.chanchan.widgets.CircleButton;
import co.ixrinex.android.chanchan.widgets.InputFormView;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Redeems a gift code. The send button posts the input text as a JSON body, and errors are shown
 * on the input field.
 */
public class GiftActivity extends BaseActivity {

    @Bind(R.id.input_gift)
    protected InputFormView inputFormView;

    @Bind(R.id.button_send)
    protected CircleButton buttonSend;

    @Bind(R.id.earned_coins)
    protected CustomFontTextView addedCoins;
    private Response.Listener<GiftResponse> responseListener = new GiftResponseListener(this);

    public static Intent createIntent(Context context){
        return new Intent(context, GiftActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void setupViews() {
        inputFormView.setOnTextChangeListener(new TextChangeListener(this));
        inputFormView.setOnEditorActionListener(new EditorActionListener(this));
    }

    @Override
    protected void cancelRequests() {
        MyApplication.getInstance().cancelRequests((Object) "somethingAG");
    }

    @OnClick(R.id.button_send)
    public void click(View view){
        switch (view.getId()){
            case R.id.button_send:
                submitGift();
                break;
            default:
                break;
        }
    }

    /**
     * The body has a single "code" field taken from the current input. Empty input is sent as it
     * is.
     */
    private void submitGift(){
        Map<String, String> params = new HashMap<>();
        params.put("code", inputFormView.getContent());

        // The "somethingAG" tag must match cancelRequests so a pending redeem can be cancelled.
        JsonRequest request = new JsonRequest<>(1,
                ApiEndpoints.getGiftUrl(),
                new JSONObject(params),
                GiftResponse.class,
                responseListener,
                errorListener,
                "somethingAG");
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    /**
     * Every failure resets the send button before the error message is placed on the input view.
     */
    @Override
    protected void showError(ErrorResponse error) {
        buttonSend.resetState();
        int code = error.code;
        inputFormView.setErrorState(error.message);
    }

    @Override
    protected boolean useToolbarBack() {
        return true;
    }
}
