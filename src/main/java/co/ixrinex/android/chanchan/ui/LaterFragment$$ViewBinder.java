/*
 * Finds the title text view and the image of the placeholder fragment layout by id, casts them to
 * the field types and stores them in the fragment. Unbind nulls both again.
 */
package co.ixrinex.android.chanchan.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class LaterFragment$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.LaterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Related view: com.varzesh3.chandchand.R$layout.fragment_later
        view = finder.findRequiredView(source, R.id.later_title, "field 'title'");
        // Each cast fails, quoting the field name, if the view's type does not match the field.
        target.title = finder.castView(view, R.id.later_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.later_image, "field 'image'");
        target.image = finder.castView(view, R.id.later_image, "field 'image'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.image = null;
    }
}
