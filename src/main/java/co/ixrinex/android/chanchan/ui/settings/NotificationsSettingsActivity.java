/*
 * Screen with three switches for update, special-score and finished-game notifications.
 * setupContent fills each switch from its SettingsPrefs value, and the user can toggle them
 * freely. Nothing is stored until the user leaves through back or the home-as-up button, which
 * both run onBackPressed. There the switches are compared with the stored values and, on any
 * difference, written back and a sync is started.
 */
package co.ixrinex.android.chanchan.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import butterknife.Bind;

import co.ixrinex.android.chanchan.helpers.SettingsPrefs;
import co.ixrinex.android.chanchan.services.SyncIntentServices;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.libraries.widget.SwitchRowView;

import com.varzesh3.chandchand.R;

public class NotificationsSettingsActivity extends BaseActivity {
    /**
     * Bound by the generated ViewBinder, which assigns target fields directly; these fields are
     * therefore non-private.
     */
    @Bind(R.id.settings_notifications_update)
    protected SwitchRowView updateNotification;
    @Bind(R.id.settings_notifications_special_score)
    protected SwitchRowView specialScoreNotification;
    @Bind(R.id.settings_notifications_finished_game)
    protected SwitchRowView finishedGameNotification;

    public static Intent createIntent(final Context context) {
        return new Intent(context, NotificationsSettingsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifiations_settings;
    }

    @Override
    protected void setupContent() {
        // Each switch starts from its stored pref, which is the value onBackPressed later compares
        // against to detect a change.
        updateNotification.setChecked(SettingsPrefs.isUpdateNotificationEnabled(this));
        specialScoreNotification.setChecked(SettingsPrefs.isSpecialMatchNotificationEnabled(this));
        finishedGameNotification.setChecked(SettingsPrefs.isFinishMatchNotificationEnabled(this));
    }

    /**
     * Prefs are written only when at least one switch differs from its stored value. All three are
     * then saved together, SyncIntentServices is started, and only after that
     * setSettingsSynced(false) is called. Leaving with no changes starts nothing.
     */
    @Override
    public void onBackPressed() {
        if ((SettingsPrefs.isFinishMatchNotificationEnabled(this) != finishedGameNotification.isChecked())
                || (SettingsPrefs.isSpecialMatchNotificationEnabled(this) != specialScoreNotification.isChecked())
                || (SettingsPrefs.isUpdateNotificationEnabled(this) != updateNotification.isChecked())
                ) {
            SettingsPrefs.setFinishMatchNotificationEnabled(this, finishedGameNotification.isChecked());
            SettingsPrefs.setSpecialMatchNotificationEnabled(this, specialScoreNotification.isChecked());
            SettingsPrefs.setUpdateNotificationEnabled(this, updateNotification.isChecked());
            SyncIntentServices.start(getApplicationContext());
            SettingsPrefs.setSettingsSynced(this, false);
        }
        // Back navigation always proceeds, whether or not anything was saved.
        super.onBackPressed();
    }

    @Override
    protected void cleanup() {
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through onBackPressed, so it saves changed settings the
        // same way; returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
