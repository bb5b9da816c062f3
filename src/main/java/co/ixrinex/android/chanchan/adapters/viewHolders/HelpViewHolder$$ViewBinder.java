/*
 * Connects a HelpViewHolder to its layout. The R.id.content text view goes into contentView, and
 * taps on the R.id.action_remove view are sent to the holder's onClick. unbind clears contentView.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

// Generated code from Butter Knife. Do not modify!
public class HelpViewHolder$$ViewBinder<T extends HelpViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.contentView = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'contentView'"), R.id.content, "field 'contentView'");
        View view;
        // The remove view is looked up only to attach the tap handler and is kept in no field, so
        // unbind has nothing to clear for it. It must still exist in the layout, or binding fails.
        view = finder.findRequiredView(source, R.id.action_remove, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.contentView = null;
    }

}
