/*
 * Holds the views, the click wiring, the lock display and the purchase-result handling shared by
 * featured tiles. Subclasses supply the layout, isLocked and onClick.
 */
package co.ixrinex.android.chanchan.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.widgets.LockIndicatorView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

/**
 * Base for featured tiles: the whole root view takes clicks, and the lock indicator follows
 * isLocked.
 */
public abstract class BaseFeaturedFragment extends BaseFragment implements View.OnClickListener {
	@Bind(R.id.title) protected CustomFontTextView title;
	@Bind(R.id.image) protected ImageView image;
    @Bind(R.id.lock_indicator) protected LockIndicatorView lockIndicator;

	@Override
	protected void cleanup() {}

	@Override
	protected void setupContent() {
		rootView.setOnClickListener(this);

        // isLocked is read only here, so the indicator changes only when setupContent runs again.
        lockIndicator.setVisibility(isLocked() ? View.VISIBLE : View.GONE);
    }

	protected abstract boolean isLocked();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2001:
			case 2002:
				if (resultCode == Activity.RESULT_OK) {
					// A purchase finished under code 2001 or 2002 is broadcast using the
					// application context, so UserDataBroadcaster receivers elsewhere can react.
					// FeaturedVideoFragment starts its renewal with 2002.
					UserDataBroadcaster.getInstance().sendPurchaseUpdate(baseActivity.getApplicationContext());
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
}
