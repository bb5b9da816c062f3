/*
 * Empty abstract base for settings screens that adds nothing to BaseActivity.
 */
package co.ixrinex.android.chanchan.ui.settings;

import co.ixrinex.android.chanchan.ui.base.BaseActivity;

public abstract class SettingsBaseActivity extends BaseActivity {

}
