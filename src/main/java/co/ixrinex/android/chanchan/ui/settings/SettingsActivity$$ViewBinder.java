/*
 * Attaches a click listener to each of five settings rows (about, help, policies, sign out,
 * notifications). Every listener forwards to SettingsActivity.rowClick, which tells the rows apart
 * by view id. Each is a DebouncingOnClickListener, so rapid repeated taps are collapsed before
 * they reach rowClick, and findRequiredView makes a missing row fail at bind time.
 */
package co.ixrinex.android.chanchan.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.varzesh3.chandchand.R;

public class SettingsActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.settings.SettingsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for each row in turn; the listeners capture target, not the
        // view.
        View view;
        view = (View) finder.findRequiredView(source, R.id.settings_about, "method 'rowClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rowClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_help, "method 'rowClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rowClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_policies, "method 'rowClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rowClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_sign_out, "method 'rowClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rowClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_notification, "method 'rowClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rowClick(v);
            }
        });
    }

    /**
     * No fields are bound, so there is nothing to clear; the listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
    }
}
