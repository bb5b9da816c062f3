package co.ixrinex.android.libraries.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.util.IntentHelper;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

/**
 * The About screen
 */
@SuppressWarnings("unused")
@Deprecated
public class AboutActivity extends BaseActivity {
    private int aboutIconRes;
    private String versionName;
    private String aboutContent;
    private int backgroundRes;
    private final String siteUrl = "http://studio.example";

    /**
     * The extra keys written here must match the ones read in readIntentExtras.
     */
    public static Intent createIntent(final Context context, Class<?> activityClass,
                                      int aboutAppFaIcon,String versionName,String aboutContent, int backgroundRes) {
        final Intent intent = new Intent(context, activityClass);
        intent.putExtra("versionName", versionName);
        intent.putExtra("aboutIcon", aboutAppFaIcon);
        intent.putExtra("aboutContent", aboutContent);
        intent.putExtra("backgroundResource", backgroundRes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void setupContent() {

        findViewById(R.id.about_background).setBackgroundResource(backgroundRes);
        ImageView imageView = (ImageView) findViewById(R.id.about_app_logo);
        imageView.setImageResource(aboutIconRes);

        CustomFontTextView aboutContentTxt = (CustomFontTextView) findViewById(R.id.about_content);
        aboutContentTxt.setText(aboutContent);
        aboutContentTxt.setMovementMethod(LinkMovementMethod.getInstance());
        CustomFontTextView versionTxt = (CustomFontTextView) findViewById(R.id.about_app_version);
        versionTxt.setText(getString(R.string.version_name, versionName));

        // getLeftIcon and getRightIcon throw unless overridden, so each has-icon override must
        // come with its matching getter.
        if (hasLeftIcon()) {
            ImageView leftIconIv = (ImageView) findViewById(R.id.about_left_icon);
            leftIconIv.setImageResource(getLeftIcon());
        }

        if (hasRightIcon()) {
            ImageView rightIconIv = (ImageView) findViewById(R.id.about_right_icon);
            rightIconIv.setImageResource(getRightIcon());
        }

        findViewById(R.id.about_feedback).setVisibility(isFeedbackVisible() ? View.VISIBLE : View.GONE);

        // Only when neither icon shows and the layout has the container. The container is removed
        // and the content padding is made even: a right padding of 24 becomes 24 on all four
        // sides.
        if (!hasLeftIcon() && !hasRightIcon() && findViewById(R.id.icons_container) != null) {
            findViewById(R.id.icons_container).setVisibility(View.GONE);
            View contentContainer = findViewById(R.id.about_content_container);
            int padding = contentContainer.getPaddingRight(); // The right padding is used on all sides
            contentContainer.setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    protected void cleanup() {
        // Nothing to do
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // Any non-empty bundle passes. A missing key reads as null for strings and 0 for ints.
        if (extras == null || extras.isEmpty()) {
            finish();
        } else {
            aboutContent = extras.getString("aboutContent");
            aboutIconRes = extras.getInt("aboutIcon");
            versionName = extras.getString("versionName");
            backgroundRes = extras.getInt("backgroundResource");
        }
    }

    /**
     * Opens the website and then calls {@link #onLinkOpened()}.
     */
    public void click(View v) {
        IntentHelper.getInstance().openUrl(this, siteUrl);
        // Runs after openUrl has returned.
        onLinkOpened();
    }

    /**
     * Function which you have to override if you wanna do stuff when the website link is
     * clicked. This method is called AFTER opening the link. Leave it blank if you don't want to
     * do anything.
     */
    protected void onLinkOpened() {

    }


    /**
     * If you want to show the left icon, return true and override {@link #getLeftIcon()} method
     *
     * @return true if you want to show left icon, false otherwise
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean hasLeftIcon() {
        return false;
    }


    /**
     * Function which you have to override if you wanna show the left icon. Leave this blank if
     * you don't need any left icon
     *
     * @return The resource icon
     */
    protected int getLeftIcon() {
        throw new IllegalStateException(
                "You should override this function if you need left icon");
    }

    /**
     * If you want to show the right icon, return true and override {@link #getRightIcon()} method
     *
     * @return true if you want to show right icon, false otherwise
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean hasRightIcon() {
        return false;
    }

    @SuppressWarnings("SameReturnValue")
    protected int getRightIcon() {
        throw new IllegalStateException(
                "You should override this function if you need right icon");
    }

    protected boolean isFeedbackVisible() {
        return false;
    }


    /**
     * function which you have to override if you wanna do some stuff when the left or right icon
     * is clicked. This method is not needed to be override if you don't need to show any icon.
     */
    public void iconClicked(View v) {
        // The default throws, so a subclass that shows an icon and routes its click here must
        // override it.
        throw new IllegalStateException("You should override this function if you need left or right icon");
    }
}
