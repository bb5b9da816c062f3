/*
 * Base fragment for pages in MainActivity that can push a title to it. A subclass opts in by
 * returning true from isTitleProvider. The title is then shown when the fragment attaches, and the
 * activity's loading flag is cleared once the view exists.
 */
package co.ixrinex.android.chanchan.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.libraries.ui.BaseTabbedPagerFragment;

public abstract class MainActivityFragment extends BaseTabbedPagerFragment {
    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(isTitleProvider() && context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
            this.mainActivity.showTitle(getTitle());
        }
    }

    protected boolean isTitleProvider() {
        return false;
    }

    /**
     * Reached only when a subclass returns true from isTitleProvider but does not override this.
     */
    protected String getTitle() {
        throw new IllegalStateException("You need to override this function.");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the activity stored in onAttach, so this depends on onAttach having run with a
        // MainActivity context.
        if(isTitleProvider()) {
            this.mainActivity.setLoading(false);
        }
    }
}
