/*
 * A lock overlay whose size comes from the device width instead of its layout.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.util.AttributeSet;

import co.ixrinex.android.chanchan.MyApplication;

public class MediaListLockIndicatorView extends LockIndicatorView {
	public MediaListLockIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int deviceWidth = MyApplication.getInstance().getDeviceWidth();
		// The width is a third of the device width and the height two ninths, a 3:2 box. A device
		// 1080 px wide gives 360 by 240 px.
		setMeasuredDimension(deviceWidth / 3, deviceWidth * 2 / 9);
	}
}
