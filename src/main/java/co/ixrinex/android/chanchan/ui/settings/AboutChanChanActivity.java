/*
 * Supplies the raw about resource as the content id requested by its HtmlFormattedActivity parent.
 */
package co.ixrinex.android.chanchan.ui.settings;

import co.ixrinex.android.chanchan.ui.HtmlFormattedActivity;

import com.varzesh3.chandchand.R;

public class AboutChanChanActivity extends HtmlFormattedActivity {
    @Override
    protected int getContentResId() {
        return R.raw.about;
    }
}
