/*
 * An overlay that covers its area with the overlay background color and shows a lock icon inflated
 * from its layout.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.varzesh3.chandchand.R;

public class LockIndicatorView extends FrameLayout {

	private ImageView lockImage;

	public LockIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.overlay_background);
		lockImage = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_lock_indicator, this, true).findViewById(R.id.lock_image);
		lockImage.setImageResource(R.drawable.ic_lock);

		// Replaces any id given in XML, so every instance shares R.id.lock_indicator.
		setId(R.id.lock_indicator);
	}
}
