/*
 * Binds the date and day text views of a MatchesHeaderViewHolder and clears both on unbind. Both
 * ids are required, so if date is missing, bind throws before day is looked up.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class MatchesHeaderViewHolder$$ViewBinder<T extends MatchesHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.day, "field 'day'");
        target.day = finder.castView(view, R.id.day, "field 'day'");
    }

    @Override
    public void unbind(T target) {
        target.date = null;
        target.day = null;
    }
}
