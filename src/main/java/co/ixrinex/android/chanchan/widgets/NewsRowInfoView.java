/*
 * A row that holds a news item's view count and time text. Every constructor chains to the
 * three-argument one, which inflates the row layout into this view. setInfo then sets both texts.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class NewsRowInfoView extends LinearLayout {

	private Context context;
	private CustomFontTextView viewCountView;
	private CustomFontTextView timeView;

	public NewsRowInfoView(Context context) {
		this(context, null);
	}

	public NewsRowInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewsRowInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// With a non-null root and no attach flag, inflate attaches the layout to this view and
		// returns this view, so the lookups below search this view's children.
		View v = LayoutInflater.from(context).inflate(R.layout.news_row_info_layout, this);
		viewCountView = (CustomFontTextView) v.findViewById(R.id.view_count);
		timeView = (CustomFontTextView) v.findViewById(R.id.time);
	}

	public void setInfo(CharSequence viewCount, CharSequence time) {
		viewCountView.setText(viewCount);
		timeView.setText(time);
	}
}
