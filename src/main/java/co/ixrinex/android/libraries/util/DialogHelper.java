/*
 * Builds and shows MaterialDialog dialogs through a chain of overloads that all end in
 * buildAndShowDialog. The resource-id variants resolve strings and icons, then pass through
 * showDialogWithOptions. Button clicks go to a DialogCallback together with the caller's request
 * code, so one callback can tell dialogs apart. The loading dialog is kept in a field so it can be
 * dismissed later. The update dialog drops its secondary buttons when the update is forced.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

public class DialogHelper {
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static DialogHelper instance;
    /**
     * Holds only the newest loading dialog. Showing another replaces the reference, so
     * dismissLoadingDialog closes only the newest one.
     */
    private MaterialDialog loadingDialog;

    public static DialogHelper getInstance() {

        if (instance == null) {
            instance = new DialogHelper();
        }

        return instance;
    }

    /**
     * Cancelable, closed by any button, with default alignment and colours.
     */
    public void showDialog(Context context,
                           String title,
                           String content,
                           Drawable icon,
                           String positiveStr,
                           String negativeStr,
                           String neutralStr,
                           DialogCallback cb,
                           int requestCode) {
        // A null cb is allowed; clicks then only close the dialog.
        showDialogWithOptions(context, title, content, icon, positiveStr, negativeStr, neutralStr, cb, requestCode, true, null, null, -1, -1);
    }

    /**
     * Passes autoDismiss as true. Null alignments and -1 colours leave the builder as
     * configured.
     */
    public void showDialogWithOptions(Context context,
                                      String title,
                                      CharSequence content,
                                      Drawable icon,
                                      String positiveStr,
                                      String negativeStr,
                                      String neutralStr,
                                      DialogCallback cb,
                                      int requestCode,
                                      boolean cancelable,
                                      GravityEnum titleGravity,
                                      GravityEnum contentGravity,
                                      int titleColorRes,
                                      int contentColorRes) {
        buildAndShowDialog(context, title, content, icon, positiveStr, negativeStr, neutralStr, cb, requestCode, cancelable,
                true, titleGravity, contentGravity, titleColorRes, contentColorRes);
    }

    public void buildAndShowDialog(Context context,
                                   String title,
                                   CharSequence content,
                                   Drawable icon,
                                   String positiveStr,
                                   String negativeStr,
                                   String neutralStr,
                                   DialogCallback cb,
                                   int requestCode,
                                   boolean cancelable,
                                   boolean autoDismiss,
                                   GravityEnum titleGravity,
                                   GravityEnum contentGravity,
                                   int titleColorRes,
                                   int contentColorRes) {
        // A button appears only when its text is non-null, which is how callers hide unwanted
        // buttons.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveStr)
                .negativeText(negativeStr)
                .neutralText(neutralStr)
                .icon(icon)
                .buttonsGravity(GravityEnum.END)
                .cancelable(cancelable)
                .autoDismiss(autoDismiss)
                .maxIconSize(Integer.MAX_VALUE)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        switch (which) {
                            case POSITIVE:
                                // Every branch checks cb, so with no callback a click just closes
                                // the dialog when autoDismiss is on.
                                if (cb != null)
                                    cb.onPositiveClick(requestCode);
                                break;

                            case NEGATIVE:
                                if (cb != null)
                                    cb.onNegativeClick(requestCode);
                                break;
                            case NEUTRAL:
                                if (cb != null)
                                    cb.onNeutralClick(requestCode);
                                break;
                        }
                    }
                });
        // These setters run after the chained calls but before show, so they still reach the built
        // dialog.
        if (titleGravity != null)
            builder.titleGravity(titleGravity);
        if (contentGravity != null)
            builder.contentGravity(contentGravity);
        if (titleColorRes != -1)
            builder.titleColorRes(titleColorRes);
        if (contentColorRes != -1)
            builder.contentColorRes(contentColorRes);
        // show builds and displays in one step. The dialog is not stored, so this class cannot
        // dismiss it later.
        builder.show();

    }

    public void showDialogFromResourcesShort(Context context,
                                             int titleResId,
                                             int contentResId,
                                             int iconResId,
                                             int positiveResId,
                                             int negativeResId,
                                             int neutralResId,
                                             DialogCallback cb,
                                             int requestCode) {
        // Forwards with cancelable true, no custom gravity and no colour overrides.
        showDialogFromResourcesWithOptions(context, titleResId, contentResId, iconResId, positiveResId, negativeResId,
                neutralResId, cb, requestCode, true, null, null, -1, -1);
    }

    public void showDialogFromResourcesShort(Context context,
                                             int titleResId,
                                             int contentResId,
                                             int positiveResId,
                                             int negativeResId,
                                             int neutralResId,
                                             DialogCallback cb,
                                             int requestCode) {
        // Passes -1 as the icon id, which resolves to no icon.
        showDialogFromResourcesWithOptions(context, titleResId, contentResId, -1, positiveResId, negativeResId,
                neutralResId, cb, requestCode, true, null, null, -1, -1);
    }

    public void showDialogFromResourcesWithOptions(Context context,
                                                   int titleResId,
                                                   int contentResId,
                                                   int iconResId,
                                                   int positiveResId,
                                                   int negativeResId,
                                                   int neutralResId,
                                                   DialogCallback cb,
                                                   int requestCode,
                                                   boolean cancelable,
                                                   GravityEnum titleGravity,
                                                   GravityEnum contentGravity,
                                                   int titleColorRes,
                                                   int contentColorRes) {
        // -1 marks an absent resource. Example: negativeResId -1 becomes a null negative text, so
        // that button is not shown. Any other id, including 0, is looked up.
        showDialogWithOptions(context, titleResId != -1 ? context.getString(titleResId) : null,
                contentResId != -1 ? context.getString(contentResId) : null,
                iconResId != -1 ? ContextCompat.getDrawable(context, iconResId) : null,
                positiveResId != -1 ? context.getString(positiveResId) : null,
                negativeResId != -1 ? context.getString(negativeResId) : null,
                neutralResId != -1 ? context.getString(neutralResId) : null,
                cb, requestCode, cancelable, titleGravity, contentGravity, titleColorRes, contentColorRes);
    }

    /**
     * Fixed request code 300, not cancelable, with title and content centred.
     */
    public void showCenteredDialog(Context context,
                                   String title,
                                   String content,
                                   Drawable icon,
                                   String positiveStr,
                                   String negativeStr,
                                   String neutralStr,
                                   DialogCallback callback) {
        showDialogWithOptions(context, title, content, icon, positiveStr, negativeStr, neutralStr,
                callback, 300, false, GravityEnum.CENTER, GravityEnum.CENTER, -1, -1);
    }

    public void showLoadingDialog(Context context, int messageRes) {
        // Uses build instead of show so the message can be set on the custom view before display.
        loadingDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_loading, false)
                .cancelable(false)
                .build();
        // When getCustomView() returns null, the dialog is shown without the message.
        if (loadingDialog.getCustomView() != null) {
            ((CustomFontTextView) loadingDialog.getCustomView()
                    .findViewById(R.id.posting_message))
                    .setText(messageRes);
        }
        loadingDialog.show();
    }

    @Deprecated
    public void dismissLoadingDialog() {
        // Does nothing before any loading dialog has been shown. A second call dismisses the same
        // dialog again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showOkDialog(Context context, String message) {
        // With request code -1 and no callback, the single OK button just closes the dialog.
        showDialog(context, null, message, null,
                context.getString(R.string.button_ok), null, null, null, -1);
    }

    /**
     * A forced update shows only the update button, which leaves it open. The dialog is never
     * cancelable either way.
     */
    public void showUpdateDialog (Context context, String title, String message, boolean forced, int requestCode, DialogCallback cb) {
        // "Not now" is the negative button and "never" the neutral one, so the callback receives
        // onNegativeClick and onNeutralClick for them with requestCode.
        buildAndShowDialog (context, title, message,
                ContextCompat.getDrawable(context, R.drawable.ic_app_update),
                context.getString(R.string.button_update),
                forced ? null : context.getString(R.string.button_not_now),
                forced ? null : context.getString(R.string.button_never),
                cb, requestCode, false, !forced, GravityEnum.CENTER, GravityEnum.CENTER, -1, -1);
    }

    /**
     * A no-op base class to subclass when only some clicks matter; NetworkUtils uses it this way.
     */
    public static class EmptyDialogCallback implements DialogCallback {

        @Override
        public void onPositiveClick(int requestCode) {

        }

        @Override
        public void onNegativeClick(int requestCode) {

        }

        @Override
        public void onNeutralClick(int requestCode) {

        }
    }

    /**
     * Each method receives the request code the dialog was shown with.
     */
    public interface DialogCallback {
        public void onPositiveClick(int requestCode);

        public void onNegativeClick(int requestCode);

        public void onNeutralClick(int requestCode);
    }
}
