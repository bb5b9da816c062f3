/*
 * A rounded image sized from the device width instead of its content or parent, the same size as
 * the media list lock overlay.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import co.ixrinex.android.chanchan.MyApplication;

import com.makeramen.roundedimageview.RoundedImageView;

public class NewsImageView extends RoundedImageView {
	public NewsImageView(Context context) {
		super(context);
	}

	public NewsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int deviceWidth = MyApplication.getInstance().getDeviceWidth();
		// Replaces whatever super measured. A device 1080 px wide gives 360 by 240 px, a 3:2 box.
		setMeasuredDimension(deviceWidth / 3, deviceWidth * 2 / 9);
	}
}
