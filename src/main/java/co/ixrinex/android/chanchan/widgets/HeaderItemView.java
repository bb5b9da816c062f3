/*
 * A fixed-size header cell showing a number, a label and optional left and right icons. The
 * constructor inflates the layout and applies the XML attributes. setNumber and setLeftDrawable
 * update the cell later, and onMeasure forces its size whatever the parent offers.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.DimensionUtils;
import co.ixrinex.android.chanchan.helpers.StringUtils;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class HeaderItemView extends FrameLayout {

	private CustomFontTextView numberView;
	private CustomFontTextView textView;
	private ImageView rightIconView;
	private ImageView leftIconView;

	public HeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.view_header_item, this, true);
		numberView = (CustomFontTextView) findViewById(R.id.hi_number);
		textView = (CustomFontTextView) findViewById(R.id.hi_text);
		rightIconView = (ImageView) findViewById(R.id.hi_right_icon);
		leftIconView = (ImageView) findViewById(R.id.hi_left_icon);

		// Only right padding, 10 dp, converted to pixels for the current screen density.
		setPadding(0, 0, DimensionUtils.dpToPx(context, 10.0F), 0);

		final int DEFAULT_COLOR = ContextCompat.getColor(context, R.color.hiNumber);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderItemView);
		try {
			for (int i = 0, size = ta.getIndexCount(); i < size; i++) {
				int attr = ta.getIndex(i);
				Drawable d;
				// Cases are indexes within R.styleable.HeaderItemView. The color
				// attribute applies to both the label and the number, and falls back to
				// R.color.hiNumber.
				switch (attr) {
					case 1:
						d = ta.getDrawable(attr);
						rightIconView.setImageDrawable(d);
						break;
					case 2:
						d = ta.getDrawable(attr);
						leftIconView.setImageDrawable(d);
						break;
					case 0:
						textView.setText(ta.getString(attr));
						break;
					case 3:
						int color = ta.getColor(attr, DEFAULT_COLOR);
						textView.setTextColor(color);
						numberView.setTextColor(color);
						break;
				}
			}
		} finally {
			// Recycled in finally so the typed array is released even if reading an attribute
			// throws.
			ta.recycle();
		}




	}

	public void setNumber(Object number) {
		numberView.setText(StringUtils.toStringOrEmpty(number));
		numberView.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// super measures the children with the parent's spec; this then overrides the view's own
		// size to one third of the device width by 48 dp. For example, a device 1080 px wide gives
		// a width of 360 px.
		setMeasuredDimension(
				MyApplication.getInstance().getDeviceWidth() / 3,
				DimensionUtils.dpToPx(getContext(), 48.0F)
		);
	}

	/**
	 * Takes a drawable resource id and replaces any left icon set from XML.
	 */
	public void setLeftDrawable(int drawable) {
		leftIconView.setImageResource(drawable);
	}
}
