/*
 * A labelled text field with a divider and a message line that shows normal, error and accepted
 * states. Construction first reads the alignment attribute to choose which of three layouts to
 * inflate, then applies the other attributes. Callers move the view between states with
 * setErrorState, setAcceptState and clearError, and any text change outside the normal state drops
 * it back to normal. Text events go to one optional outside watcher, and addCharacterFilter can
 * restrict input to a fixed set of characters.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.libraries.widget.CustomFontEditText;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class InputFormView extends FrameLayout implements TextWatcher {

	private CustomFontTextView titleView;
	private CustomFontEditText editText;
	private CustomFontTextView messageView;
	private View dividerView;

	/**
	 * These are the values of state; setStates assigns them and isNormalState tests for
	 * TYPE_NORMAL.
	 */
	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_ERROR = 3;
	private static final int TYPE_ACCEPT = 2;

	private int state = TYPE_NORMAL;
	/**
	 * Cached at inflation and used by the accept and error states. The normal state reads its
	 * colors from resources each time instead.
	 */
	private int errorColor;
	private int successColor;
	private int dividerColor;
	private TextWatcher textWatcher;
	/**
	 * Set on the first rejected input and never cleared here, so the warning dialog appears at
	 * most once per view.
	 */
	private boolean errorShown = false;

	public InputFormView(Context context) {
		this(context, null);
	}

	public InputFormView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InputFormView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(attrs);
		if (attrs != null)
			setAttributes(attrs);

	}

	private void initViews(AttributeSet attrs) {
		int id;
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.InputFormView);
		// Index 0 of the styleable is the alignment, which defaults to 1 (left) when absent.
		int alignment = ta.getInt(0, 1);
		ta.recycle();
		switch (alignment) {
			// default falls through to case 1, so an unknown alignment value also gets the left
			// layout.
			default:
			case 1: //left
				id = R.layout.input_form_view_left;
				break;
			case 0:
				id = R.layout.input_form_view_center;
				break;
			case 2: //right
				id = R.layout.input_form_view_right;
				break;
		}

		setMinimumHeight((int) getResources().getDimension(R.dimen.input_form_min_height));

		View v = LayoutInflater.from(getContext()).inflate(id, this, true);
		titleView = (CustomFontTextView) v.findViewById(R.id.info_form_title);
		editText = (CustomFontEditText) v.findViewById(R.id.info_form_desc);
		messageView = (CustomFontTextView) v.findViewById(R.id.info_form_message);
		dividerView = v.findViewById(R.id.info_form_divider);

		// The view listens to its own field so it can forward text events and reset error or
		// accepted states.
		editText.addTextChangedListener(this);

		errorColor = ContextCompat.getColor(getContext(), R.color.input_form_error);
		successColor = ContextCompat.getColor(getContext(), R.color.input_form_success);
		dividerColor = ContextCompat.getColor(getContext(), R.color.input_form_divider_color);
	}

	private void setAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.InputFormView);
		try {
			for (int i = 0, size = ta.getIndexCount(); i < size; i++) {
				int attr = ta.getIndex(i);
				switch (attr) {
					case 2:
						titleView.setVisibility(VISIBLE);
						titleView.setText(ta.getString(attr));
						break;
					case 1:
						// An input type value outside 0 to 4 leaves the field's input type as the
						// layout defined it.
						switch (ta.getInt(attr, 0)) {
							case 0:
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
								break;
							case 1:
								editText.setInputType(InputType.TYPE_CLASS_NUMBER);
								break;
							case 2:
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
								break;
							case 3:
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
								break;
							case 4:
								editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
								break;
						}
						break;
					case 4:
						titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, ta.getDrawable(attr), null);
						break;
					case 3:
						editText.setHint(ta.getString(attr));
						break;
					case 5:
						// With no value the limit is Integer.MAX_VALUE, which in effect sets no
						// limit.
						editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(ta.getInt(attr, Integer.MAX_VALUE))});
						break;
				}
			}
		} finally {
			ta.recycle();
		}
	}

	public void setErrorState(String s) {
		messageView.setText(s);
		messageView.setVisibility(VISIBLE);
		setStates(TYPE_ERROR);
	}

	public void clearError() {
		messageView.setText("");
		// INVISIBLE keeps the message line's space in the layout, unlike GONE.
		messageView.setVisibility(INVISIBLE);
		setStates(TYPE_NORMAL);
	}

	public void setAcceptState(String s) {
		messageView.setVisibility(VISIBLE);
		messageView.setText(s);
		setStates(TYPE_ACCEPT);
	}

	private void setStates(int state) {
		this.state = state;

		switch (state) {
			case TYPE_NORMAL:
				setEnabled(true);
				titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.input_form_title));
				editText.setTextColor(ContextCompat.getColor(getContext(), R.color.input_form_content));
				dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.input_form_divider_color));
				break;
			case TYPE_ACCEPT:
				// Disabling the view also disables the field, so the user can't edit an accepted
				// value until the state returns to normal.
				setEnabled(false);
				titleView.setTextColor(successColor);
				editText.setTextColor(successColor);
				dividerView.setBackgroundColor(dividerColor);
				// Only this state recolors the message; in the error state the message keeps
				// whatever color it last had.
				messageView.setTextColor(successColor);
				break;
			case TYPE_ERROR:
				setEnabled(true);
				titleView.setTextColor(errorColor);
				editText.setTextColor(errorColor);
				dividerView.setBackgroundColor(errorColor);
				break;
		}
	}

	public boolean isNormalState() {
		return state == TYPE_NORMAL;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
		titleView.setEnabled(enabled);
	}

	public void setOnTextChangeListener(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
	}

	public void addCharacterFilter(final String errorMessage) {
		// setFilters replaces the whole filter array, so a length filter set from the XML
		// attribute no longer applies after this call.
		editText.setFilters(new InputFilter[]{
				new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						// Empty source (a deletion) is kept as typed, and so is text made only of
						// letters, digits, space, dot, underscore and hyphen. Any other text
						// becomes "", so nothing is inserted and the field shows errorMessage. For
						// example, typing "ab!" as one chunk inserts nothing, because the whole
						// chunk must match.
						if (TextUtils.isEmpty(source))
							setErrorState(null);
						else if (source.toString().matches("[a-zA-Z0-9 ._-]+"))
							setErrorState(null);
						else {
							if (!source.equals("")) {
								if (!errorShown) {
									errorShown = true;
									DialogManager.getInstance().showEnglishOnlyError(getContext());
								}
								setErrorState(errorMessage);
							}
							source = "";
						}
						return source;
					}
				}
		});
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		editText.setOnEditorActionListener(listener);
	}

	public void setErrorColor(int errorColor) {
		// Takes a color resource id, not a color value, and resolves it at once.
		this.errorColor = ContextCompat.getColor(getContext(), errorColor);
	}

	public String getContent() {
		return editText.getText().toString();
	}

	public void setContent(String content) {
		editText.setText(content);
	}

	public void clearContent() {
		editText.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (textWatcher != null)
			textWatcher.beforeTextChanged(s, start, count, after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (textWatcher != null)
			textWatcher.onTextChanged(s, start, before, count);
		// Any edit in the error or accepted state returns the view to normal and clears the
		// message.
		if (!isNormalState())
			clearError();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (textWatcher != null)
			textWatcher.afterTextChanged(s);
	}
}
