/*
 * Adapts the shared about screen to this app. It supplies its own layout, hides the footer once
 * the base content is set up, turns on the feedback entry, and answers a tap on that entry with a
 * feedback email.
 */
package co.ixrinex.android.chanchan.ui;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.ui.AboutActivity;
import co.ixrinex.android.libraries.util.IntentHelper;

import com.varzesh3.chandchand.R;

public class AppAboutActivity extends AboutActivity {
    @Bind(R.id.about_footer)
    public View aboutFooter;

    @Override
    protected void setupContent() {
        super.setupContent();

        aboutFooter.setVisibility(View.GONE);
    }

    @Override
    public void iconClicked(View v) {
        // Only the feedback icon is handled here; a tap on any other icon id does nothing.
        switch (v.getId()) {
            case R.id.about_feedback:
                IntentHelper.getInstance().sendEmail(this, "Feedback from Android", null, "feedback@app.example");
                break;
        }
    }

    @Override
    protected boolean isFeedbackVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_about;
    }
}
