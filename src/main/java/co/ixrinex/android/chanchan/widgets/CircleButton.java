/*
 * A round action button with a title, which can swap its floating button for a progress spinner.
 * The constructor inflates the children, then applies the XML attributes. Clicks on the inner
 * button reach onClick, which may switch to the loading state before calling the listener given to
 * setOnClickListener. showLoading and resetState move between the two states, and only resetState
 * brings the button back to normal.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import co.ixrinex.android.libraries.util.UiUtils;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.melnykov.fab.FloatingActionButton;
import com.varzesh3.chandchand.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CircleButton extends LinearLayout implements View.OnClickListener {

	/**
	 * Either STATE_NORMAL or STATE_LOADING; setState throws for any other value.
	 */
	private int state = STATE_NORMAL;

	private static final int STATE_NORMAL = 1;
	private static final int STATE_LOADING = 2;

	private FloatingActionButton fab;
	/**
	 * Set from the XML attribute. When true, a click in the normal state shows the spinner before
	 * the listener runs.
	 */
	private boolean loadOnClick = false;
	/**
	 * Kept here instead of on the layout, because setOnClickListener is overridden; only clicks on
	 * the inner button arrive here.
	 */
	private View.OnClickListener clickListener;
	private MaterialProgressBar progressBar;
	private CustomFontTextView titleView;

	public CircleButton(Context context) {
		this(context, null);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
		if (attrs != null)
			setAttributes(attrs);
	}

	@Override
	public void onClick(View v) {
		// Loading starts only from the normal state, but the listener runs in either state.
		if (state == STATE_NORMAL && loadOnClick)
			setState(STATE_LOADING);

		if (clickListener != null)
			clickListener.onClick(v);
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		View v = LayoutInflater.from(getContext()).inflate(R.layout.circle_button, this, true);
		fab = (FloatingActionButton) v.findViewById(R.id.button);
		progressBar = (MaterialProgressBar) v.findViewById(R.id.loading_indicator);
		titleView = (CustomFontTextView) v.findViewById(R.id.button_title);

		// The inner button, not this layout, receives the taps and forwards them through onClick.
		fab.setOnClickListener(this);
	}

	public void setAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleButton);

		// These are the defaults when the matching attributes are absent. They also feed the title
		// color list built in finally.
		int normalColor = UiUtils.getAccentColor(getContext());
		int pressColor = UiUtils.getPressedAccentColor(getContext());
		int titleColor = ContextCompat.getColor(getContext(), R.color.buttonDisabled);

		try {
			for (int i = 0, size = a.getIndexCount(); i < size; i++) {
				int attr = a.getIndex(i);
				// Cases are attribute indexes within R.styleable.CircleButton, so
				// reordering that array changes which branch runs.
				switch (attr) {
					case 0:
						fab.setImageDrawable(a.getDrawable(attr));
						break;
					case 1:
						normalColor = a.getColor(attr, normalColor);
						fab.setColorNormal(normalColor);
						progressBar.setProgressTintList(ColorStateList.valueOf(normalColor));
						break;
					case 2:
						pressColor = a.getColor(attr, pressColor);
						fab.setColorPressed(pressColor);
						break;
					case 3:
						titleColor = a.getColor(attr, titleColor);
						break;
					case 4:
						int type = a.getInt(attr, 0);
						switch (type) {
							case 0:
								break;
							case 1:
								// smaller progress indicator for the mini button
								int diameter = (int) getContext().getResources().getDimension(R.dimen.cb_progress_diameter_small);
								progressBar.getLayoutParams().height = diameter;
								progressBar.getLayoutParams().width = diameter;
								break;
							default:
								// continue moves on to the next attribute of the for loop, so an
								// unknown type value skips fab.setType.
								continue;
						}
						fab.setType(type);
						break;
					case 5:
						loadOnClick = a.getBoolean(attr, false);
						break;
					case 6:
						setEnabled(a.getBoolean(attr, true));
						break;
					case 7:
						titleView.setText(a.getString(attr));
						break;
				}
			}
		} finally {
			// The first matching row wins. A disabled title shows titleColor, a pressed one shows
			// pressColor, and any other shows normalColor, so a disabled and pressed title still
			// gets titleColor. The list is built in finally so it is applied even if reading an
			// attribute throws.
			ColorStateList titleColors = new ColorStateList(
					new int[][]{
							new int[]{-android.R.attr.state_enabled},
							new int[]{android.R.attr.state_pressed},
							new int[]{}
					},
					new int[]{
							titleColor,
							pressColor,
							normalColor
					}
			);

			titleView.setTextColor(titleColors);

			// The inner button takes this view's id, so the id set in XML also identifies the
			// clickable child.
			fab.setId(getId());
			a.recycle();
		}
	}

	public void showLoading() {
		setState(STATE_LOADING);
	}

	public void resetState() {
		setState(STATE_NORMAL);
	}

	private void setState(int state) {
		this.state = state;
		switch (state) {
			case STATE_NORMAL:
				fab.setVisibility(VISIBLE);
				progressBar.setVisibility(GONE);
				setClickable(true);
				break;
			case STATE_LOADING:
				fab.setVisibility(GONE);
				progressBar.setVisibility(VISIBLE);
				// setClickable affects only this layout; it is hiding the inner button with GONE
				// that stops taps from reaching it.
				setClickable(false);
				break;
			default:
				throw new IllegalStateException("State not defined!");
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		fab.setEnabled(enabled);
		titleView.setEnabled(enabled);
	}

	@Override
	public boolean performClick() {
		// Clicks the inner button, which runs onClick and the listener, then shows the spinner
		// whatever loadOnClick says.
		boolean toReturn = fab.performClick();
		showLoading();
		return toReturn;
	}
}
