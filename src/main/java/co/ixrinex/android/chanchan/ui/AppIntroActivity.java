/*
 * Shows intro slides built from the titles, hints and icons arrays, in one of two modes carried in
 * the "type" extra. The static factories put that extra into the intent, and readIntentExtras
 * reads it back or closes the screen when it is absent. When the slides end, only the first-run
 * mode goes on to sign-in; the replay mode starts nothing.
 */
package co.ixrinex.android.chanchan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.ixrinex.android.chanchan.ui.user.SignInActivity;
import co.ixrinex.android.libraries.ui.IntroActivity;

import com.varzesh3.chandchand.R;

public class AppIntroActivity extends IntroActivity {
    // 0: first intro (continues to sign in), 1: replayed intro
    private int introType;

    public static Intent newIntroIntent(Context context) {
        return buildIntent(context, 0);
    }

    public static Intent newReplayIntroIntent(Context context) {
        return buildIntent(context, 1);
    }

    private static Intent buildIntent(Context context, int introType) {
        Intent intent = new Intent(context, AppIntroActivity.class);
        intent.putExtra("type", introType);
        return intent;
    }

    @Override
    protected void readIntentExtras(Bundle bundle) {
        // A missing bundle or key finishes the activity, and introType keeps its default of 0.
        if (bundle != null && bundle.containsKey("type"))
            introType = bundle.getInt("type");
        else
            finish();
    }

    @Override
    protected int getTitlesArrayId() {
        return R.array.titles;
    }

    @Override
    protected int getDescriptionsArrayId() {
        return R.array.hints;
    }

    @Override
    protected int getImagesArrayId() {
        return R.array.icons;
    }

    @Override
    protected void onIntroFinished() {
        if (introType == 0) {
            startActivity(SignInActivity.createIntent(getApplicationContext()));
        }
    }
}
