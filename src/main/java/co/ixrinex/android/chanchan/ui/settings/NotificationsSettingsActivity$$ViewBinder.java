/*
 * Wires the three notification switch fields of NotificationsSettingsActivity to their layout
 * views. bind looks up each required view by id, casts it to SwitchRowView and assigns it to the
 * target, and unbind clears the same three fields to null. The description strings name the field
 * in Butter Knife's error message when a view is missing or has the wrong type.
 */
package co.ixrinex.android.chanchan.ui.settings;

import com.varzesh3.chandchand.R;

public class NotificationsSettingsActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.settings.NotificationsSettingsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.updateNotification = (co.ixrinex.android.libraries.widget.SwitchRowView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.settings_notifications_update, "field 'updateNotification'"), R.id.settings_notifications_update, "field 'updateNotification'");
        target.specialScoreNotification = (co.ixrinex.android.libraries.widget.SwitchRowView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.settings_notifications_special_score, "field 'specialScoreNotification'"), R.id.settings_notifications_special_score, "field 'specialScoreNotification'");
        target.finishedGameNotification = (co.ixrinex.android.libraries.widget.SwitchRowView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.settings_notifications_finished_game, "field 'finishedGameNotification'"), R.id.settings_notifications_finished_game, "field 'finishedGameNotification'");
    }

    @Override
    public void unbind(T target) {
        // Once unbound, the target no longer references its views, and any later read of these
        // fields sees null.
        target.updateNotification = null;
        target.specialScoreNotification = null;
        target.finishedGameNotification = null;
    }
}
