/*
 * Shows a predicted score and an actual score in one box, mirrored by the XML alignment attribute.
 * The constructor reads the alignment, inflates the two score views and positions them.
 * setPredictedScore and setRealScore then fill in the text and background of each.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import co.ixrinex.android.chanchan.helpers.StringUtils;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class MatchPredictionInfoView extends FrameLayout {

	private CustomFontTextView predictedScoreView;
	private CustomFontTextView realScoreView;

	public MatchPredictionInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MatchPredictionInfoView);
		// The alignment is at index 0, with default 0. Value 0 puts the predicted score vertically
		// centered at the right and the real score at the top left; any other value mirrors both.
		int align = ta.getInt(0, 0);
		ta.recycle();

		setMinimumHeight((int) getResources().getDimension(R.dimen.match_prediction_info_height));
		setMinimumWidth((int) getResources().getDimension(R.dimen.match_prediction_info_width));

		LayoutInflater.from(context).inflate(R.layout.view_match_prediction_info, this, true);
		predictedScoreView = (CustomFontTextView) findViewById(R.id.predicted_score);
		realScoreView = (CustomFontTextView) findViewById(R.id.real_score);

		LayoutParams predictedParams = (LayoutParams) predictedScoreView.getLayoutParams();
		predictedParams.gravity = Gravity.CENTER_VERTICAL;
		predictedParams.gravity |= align == 0 ? Gravity.RIGHT : Gravity.LEFT;
		predictedScoreView.setLayoutParams(predictedParams);

		LayoutParams realParams = (LayoutParams) realScoreView.getLayoutParams();
		realParams.gravity = Gravity.TOP;
		realParams.gravity |= align == 0 ? Gravity.LEFT : Gravity.RIGHT;
		realScoreView.setLayoutParams(realParams);

		// The margin is set on the params object already given to the predicted score view. It
		// spaces that view away from the side it is aligned to.
		if (align == 0)
			predictedParams.rightMargin = (int) getResources().getDimension(R.dimen.match_prediction_info_margin);
		else
			predictedParams.leftMargin = (int) getResources().getDimension(R.dimen.match_prediction_info_margin);
	}

	public void setPredictedScore(Integer score, int bg, boolean shouldHide) {
		predictedScoreView.setBackgroundResource(bg);
		// Hiding blanks only the text; the background is still applied.
		predictedScoreView.setText(shouldHide ? "" : StringUtils.toStringOrEmpty(score));
	}

	public void setRealScore(Integer score, int bg, boolean shouldHide) {
		realScoreView.setText(shouldHide ? "" : StringUtils.toStringOrEmpty(score));
		realScoreView.setBackgroundResource(bg);
	}
}
