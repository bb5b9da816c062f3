/*
 * Placeholder tab that shows only a title and an image, in one of two variants. The factories
 * store the variant as the "type" argument. onPreCreate copies it into fragmentType, and
 * setupContent then picks the matching title string and logo.
 */
package co.ixrinex.android.chanchan.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.chanchan.ui.base.BaseFragment;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class LaterFragment extends BaseFragment {
    // 1: special games, 2: quiz
    private int fragmentType;

    @Bind(R.id.later_title)
    protected CustomFontTextView title;
    @Bind(R.id.later_image)
    protected ImageView image;

    public static LaterFragment newSpecialGames() {
        return newInstance(1);
    }

    public static LaterFragment newQuiz() {
        return newInstance(2);
    }

    /**
     * The type goes into the arguments rather than a field, so it survives when the system
     * recreates the fragment.
     */
    private static LaterFragment newInstance(int fragmentType) {
        LaterFragment fragment = new LaterFragment();
        Bundle args = new Bundle();
        args.putInt("type", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void cleanup() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_later;
    }

    @Override
    protected void setupContent() {
        // Any value other than 2, such as 1, falls to the special games title and logo.
        title.setText(fragmentType == 2 ? R.string.title_fragment_quiz : R.string.title_fragment_special_games);
        image.setImageResource(fragmentType == 2 ? R.drawable.quiz_top_logo : R.drawable.special_games_top_logo);
    }

    @Override
    protected boolean isMainTab() {
        return true;
    }

    @Override
    protected String getTitle() {
        // Called from onAttach, before onPreCreate has read the type, so it reads the argument itself.
        return getArguments().getInt("type", 2) == 2 ? getString(R.string.title_fragment_quiz) : getString(R.string.title_fragment_special_games);
    }

    @Override
    protected void onPreCreate() {
        // A missing "type" argument defaults to 2, so such a fragment shows the quiz page.
        fragmentType = getArguments().getInt("type", 2);
    }
}
