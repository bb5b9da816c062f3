/*
 * Binds seven view fields of EditProfileActivity. Clicks on the photo image, the change-photo
 * button and the send button go to its onClick, which branches on view id. For each of these three
 * views, one findRequiredView result is both cast into the field and given the listener. The other
 * four views are only looked up and cast. unbind nulls every bound field but leaves the listeners
 * on the views.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.support.v4.widget.Space;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.varzesh3.chandchand.R;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = (View) finder.findRequiredView(source, R.id.image, "field 'profileImageView' and method 'onClick'");
        target.profileImageView = (de.hdodenhof.circleimageview.CircleImageView) finder.castView(view, R.id.image, "field 'profileImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_photo, "field 'changePhoto' and method 'onClick'");
        target.changePhoto = (co.ixrinex.android.chanchan.widgets.CircleButton) finder.castView(view, R.id.button_photo, "field 'changePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view and the next three are bound without listeners.
        target.hintPhoto = (co.ixrinex.android.libraries.widget.CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.hint_photo, "field 'hintPhoto'"), R.id.hint_photo, "field 'hintPhoto'");
        target.nameInput = (co.ixrinex.android.chanchan.widgets.InputFormView) finder.castView((View) finder.findRequiredView(source, R.id.input_name, "field 'nameInput'"), R.id.input_name, "field 'nameInput'");
        target.usernameInput = (co.ixrinex.android.chanchan.widgets.InputFormView) finder.castView((View) finder.findRequiredView(source, R.id.input_username, "field 'usernameInput'"), R.id.input_username, "field 'usernameInput'");
        view = (View) finder.findRequiredView(source, R.id.button_send, "field 'sendButton' and method 'onClick'");
        target.sendButton = (com.dd.CircularProgressButton) finder.castView(view, R.id.button_send, "field 'sendButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.extraSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.extra_space, "field 'extraSpace'"), R.id.extra_space, "field 'extraSpace'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the activity no longer holds its views after
        // unbinding.
        target.profileImageView = null;
        target.changePhoto = null;
        target.hintPhoto = null;
        target.nameInput = null;
        target.usernameInput = null;
        target.sendButton = null;
        target.extraSpace = null;
    }
}
