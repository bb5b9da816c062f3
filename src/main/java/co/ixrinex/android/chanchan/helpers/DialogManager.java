/*
 * Builds and shows the app's dialogs, either directly with MaterialDialog.Builder or through
 * helpers inherited from ChanchanDialogHelper, and reports user choices back through
 * DialogListener or DialogCallback. It is used as a single shared instance, and its fields keep
 * the views of the most recently built prediction, period or invitation dialog so that button
 * callbacks and later calls can reach them. The prediction flow follows a fixed order: a show
 * method builds the dialog, the positive button locks the inputs and calls onPredictionSubmitted,
 * and the caller then calls showPredictionError to unlock the inputs or dismissPredictionDialog to
 * close the dialog. Only one loading dialog exists at a time, because each new one dismisses the
 * last.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import co.ixrinex.android.chanchan.adapters.PeriodWheelAdapter;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.models.ShopItemModel;
import co.ixrinex.android.chanchan.widgets.InputFormView;
import co.ixrinex.android.chanchan.widgets.TeamInfoView;
import co.ixrinex.android.libraries.util.DialogHelper;
import co.ixrinex.android.libraries.util.IntentHelper;
import co.ixrinex.android.libraries.widget.CustomFontEditText;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DialogManager extends ChanchanDialogHelper {

    /**
     * Created on the first getInstance call and returned from then on, so every field below is
     * shared by all callers.
     */
    private static DialogManager instance;
    /**
     * Shared by the terms dialog and the prediction dialogs, so it points into whichever of them
     * was built last.
     */
    private MaterialProgressBar progressBar;
    /**
     * Static, so there is a single loading dialog whichever code path shows or dismisses it.
     */
    private static MaterialDialog loadingDialog;

    /**
     * Kept after the show methods return so that showPredictionError, dismissPredictionDialog and
     * the button callbacks can reach the open dialog.
     */
    private MaterialDialog predictionDialog, periodDialog;
    /**
     * Reassigned by every prediction dialog and by the invitation dialog, so they always refer to
     * the last of these that was built.
     */
    private View submitButton, cancelButton;
    private CustomFontTextView errorView;
    private InputFormView phoneInput, nameInput;
    private WheelView periodWheel;
    /**
     * Set only by the score prediction dialog; they stay null until such a dialog has been built
     * once.
     */
    private EditText hostScoreEdit, guestScoreEdit;
    /**
     * Set only by the winner prediction dialog. Each view's selected state is the user's choice of
     * winner.
     */
    private CustomFontTextView hostScoreView, guestScoreView;


    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    /**
     * Shows the policy page in a WebView inside the dialog, with a loading indicator that stays
     * visible until the page finishes loading.
     */
    public void showTermsDialog(final Context context) {
        String url = Urls.getPolicyUrl();

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.terms_and_conditions_title)
                .customView(R.layout.dialog_terms, false)
                .positiveText(R.string.button_accept_conditions)
                .titleColorRes(R.color.contentTextLight)
                .contentColorRes(R.color.termsContent)
                .buttonsGravity(GravityEnum.CENTER)
                .titleGravity(GravityEnum.CENTER)
                .btnStackedGravity(GravityEnum.CENTER)
                .build();

        dialog.getTitleView().setVisibility(View.VISIBLE);

        if (dialog.getCustomView() != null) {
            View dialogView = dialog.getCustomView();
            progressBar = (MaterialProgressBar) dialogView.findViewById(R.id.loading_indicator);

            WebView webView = (WebView) dialogView.findViewById(R.id.web_view);
            // The indicator is hidden only when the page finishes. Until then it stays on screen.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                }
            });

            WebSettings webSettings = webView.getSettings();
            // SINGLE_COLUMN lays the page out in one column as wide as the view, so the text fits
            // the dialog without sideways scrolling.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.loadUrl(url);
        }

        dialog.show();
    }

    @Override
    public void showLoadingDialog(Context context, int resId) {
        String message = context.getString(resId);
        showLoadingMessage(context, message);
    }

    /**
     * Each call first dismisses the earlier dialog, then builds a new one in loadingDialog.
     */
    public void showLoadingMessage(Context context, String message) {
        dismissLoadingDialog();
        loadingDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_loading, false)
                .cancelable(false)
                .build();

        if (loadingDialog.getCustomView() != null) {
            CustomFontTextView textView = (CustomFontTextView) loadingDialog
                    .getCustomView().findViewById(R.id.loading_text);
            textView.setText(message);
        }

        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Null until the first loading dialog is shown. Calling this before then does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showMessageDialog(Context context,
                                  @StringRes int message,
                                  @DrawableRes int iconId,
                                  final DialogHelper.DialogCallback callback,
                                  int requestCode) {

        showDialogFromResourcesWithOptions(context, R.string.no_title,
                message, iconId, R.string.button_ok, -1, -1, callback, requestCode, false, GravityEnum.CENTER, GravityEnum.CENTER, -1, -1);
    }

    public void showIconMessageDialog(Context context,
                                      String message,
                                      @DrawableRes int iconId,
                                      final DialogHelper.DialogCallback callback,
                                      int requestCode) {

        showDialogWithOptions(context, "", message, ImageLoader.getInstance().getDrawable(context, iconId), context.getString(R.string.button_ok),
                null, null, callback, requestCode, false, GravityEnum.CENTER, GravityEnum.CENTER, -1, -1);
    }

    /**
     * Shows the filter list with selectedFilterIndex pre-checked and reports the tapped index to
     * the listener.
     */
    public void showMatchesFilter(Context context, int selectedFilterIndex, final DialogListener listener) {
        new MaterialDialog.Builder(context)
                .items(R.array.matches_list_filter)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(selectedFilterIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (listener != null) {
                            listener.onFilterSelected(which);
                        }
                        // Returning true accepts the tap as the new selection.
                        return true;
                    }
                })
                .show();
    }

    /**
     * The callback's onNeutral() shares the prediction text. buildShareText reads match.prediction, so the
     * match must already hold one.
     */
    public void showPredictionSubmitted(final Context context, final MatchModel match) {
        new MaterialDialog.Builder(context)
                .title("")
                .content(R.string.message_success_submit_prediction)
                .iconRes(R.drawable.ic_dialog_success_message)
                .positiveText(R.string.button_ok)
                .neutralText(R.string.button_share)
                .neutralColorRes(R.color.predictedNotStarted)
                .contentGravity(GravityEnum.CENTER)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        IntentHelper.getInstance().shareText(context, ShareTextBuilder.buildShareText(context, match));
                    }
                })
                .show();
    }

    /**
     * Builds the dialog shell that both prediction types share: team names and logos, the send,
     * cancel and share buttons, and the progress and error views that the callbacks toggle. The
     * caller supplies the button callback and fills in the type-specific inputs.
     */
    private MaterialDialog createPredictionDialog(Context context, MatchModel match,
                                                  MaterialDialog.ButtonCallback callback) {
        //Send analytics
        ChanchanAnalyticsTracker.getInstance().trackScreen(context.getString(R.string.title_analytics_predictions,
                match.hostTeam.name, match.guestTeam.name));

        // prediction type 2 picks only the winner, otherwise the score is predicted
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(match.predictionType == 2 ?
                        R.layout.dialog_prediction_winner_type :
                        R.layout.dialog_prediction_score_type, false)
                .titleGravity(GravityEnum.CENTER).autoDismiss(false)
                .positiveText(R.string.button_send_prediction)
                .negativeText(R.string.button_cancel)
                .neutralText(match.prediction != null ? context.getString(R.string.button_share) : "")
                .neutralColorRes(R.color.predictedNotStarted)
                .callback(callback)
                .build();

        // Send starts disabled. The input listeners added by each show method enable it once the
        // input is valid.
        submitButton = dialog.getActionButton(DialogAction.POSITIVE);
        cancelButton = dialog.getActionButton(DialogAction.NEGATIVE);
        submitButton.setEnabled(false);

        if (dialog.getCustomView() != null) {
            View dialogView = dialog.getCustomView();
            TeamInfoView hostTeam = (TeamInfoView) dialogView.findViewById(R.id.host_team);
            hostTeam.setName(match.hostTeam.name);
            hostTeam.setLogo(match.hostTeam.logo);

            TeamInfoView guestTeam = (TeamInfoView) dialogView.findViewById(R.id.guest_team);
            guestTeam.setName(match.guestTeam.name);
            guestTeam.setLogo(match.guestTeam.logo);

            // These overwrite the shared fields, so a later showPredictionError acts on this
            // dialog.
            progressBar = (MaterialProgressBar) dialogView.findViewById(R.id.loading_indicator);
            errorView = (CustomFontTextView) dialogView.findViewById(R.id.error_message);
        }

        return dialog;
    }

    /**
     * Asks the user to pick the winning team. The choice is reported to the listener as the score
     * strings "1" and "0".
     */
    public void showWinnerPredictionDialog(final Context context,
                                           final MatchModel match,
                                           final DialogListener listener) {

        predictionDialog = createPredictionDialog(context, match, new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Hides any earlier error and shows progress while the listener's request is
                // pending.
                errorView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                if (listener != null) {
                    // The chosen team is sent as "1" and the other as "0". For example, picking
                    // the host gives host "1" and guest "0", which buildShareText later reads as a
                    // host win.
                    listener.onPredictionSubmitted(match,
                            hostScoreView.isSelected() ? "1" : "0",
                            guestScoreView.isSelected() ? "1" : "0");
                }

                // Every input stays locked until showPredictionError re-enables it or the dialog
                // is dismissed.
                submitButton.setEnabled(false);
                cancelButton.setEnabled(false);
                hostScoreView.setEnabled(false);
                guestScoreView.setEnabled(false);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                // Clears the button references, since this dialog is closing. The next prediction
                // dialog sets them again.
                submitButton = null;
                cancelButton = null;
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                dialog.dismiss();
                IntentHelper.getInstance().shareText(context, ShareTextBuilder.buildShareText(context, match));

            }
        });

        if (predictionDialog.getCustomView() != null) {
            View dialogView = predictionDialog.getCustomView();
            hostScoreView = (CustomFontTextView) dialogView.findViewById(R.id.host_prediction_score_input);
            guestScoreView = (CustomFontTextView) dialogView.findViewById(R.id.guest_prediction_score_input);
            // Makes the two team views act as a pair of radio buttons. Any tap also enables send,
            // because a winner has now been chosen.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.host_prediction_score_input:
                            hostScoreView.setSelected(true);
                            guestScoreView.setSelected(false);
                            break;

                        case R.id.guest_prediction_score_input:
                            hostScoreView.setSelected(false);
                            guestScoreView.setSelected(true);
                            break;
                    }
                    submitButton.setEnabled(true);
                }
            };

            hostScoreView.setOnClickListener(clickListener);
            guestScoreView.setOnClickListener(clickListener);

            // Restores an earlier prediction. For 2-1 only the host is selected, and for a draw
            // such as 1-1 neither is. Send stays disabled until the user taps a team, because
            // selecting in code does not go through the click listener.
            if (match.prediction != null) {
                hostScoreView.setSelected(match.prediction.hostScore > match.prediction.guestScore);
                guestScoreView.setSelected(match.prediction.hostScore < match.prediction.guestScore);
            }

            //add prediction available
            CustomFontTextView availableTextView =
                    (CustomFontTextView) dialogView.findViewById(R.id.prediction_available_points);
            // Fills in the points that can be earned. The winner type shows only the first and
            // fourth values.
            availableTextView.setText(context.getString(R.string.prediction_available_points_winner,
                    match.earnedPoints1, match.earnedPoints4));

            // The dialog is only shown when dialog.getCustomView() returned a view.
            predictionDialog.show();
        }
    }

    /**
     * Asks for an exact score. The two field texts are passed to the listener unchanged, as typed.
     */
    public void showScorePredictionDialog(final Context context,
                                          final MatchModel match,
                                          final DialogListener listener) {

        predictionDialog = createPredictionDialog(context, match, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                errorView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                if (listener != null) {
                    // The raw field texts are sent. The watcher below has already ensured that
                    // neither is empty.
                    listener.onPredictionSubmitted(match,
                            hostScoreEdit.getText().toString(), guestScoreEdit.getText().toString());
                }

                submitButton.setEnabled(false);
                cancelButton.setEnabled(false);
                guestScoreEdit.setEnabled(false);
                hostScoreEdit.setEnabled(false);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                submitButton = null;
                cancelButton = null;
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                dialog.dismiss();
                IntentHelper.getInstance().shareText(context, ShareTextBuilder.buildShareText(context, match));

            }
        });

        if (predictionDialog.getCustomView() != null) {
            View dialogView = predictionDialog.getCustomView();

            hostScoreEdit = (CustomFontEditText) dialogView.findViewById(R.id.host_prediction_score_input);
            guestScoreEdit = (CustomFontEditText) dialogView.findViewById(R.id.guest_prediction_score_input);

            SimpleTextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled only while both fields hold text. Each edit to either field
                    // re-checks both fields.
                    submitButton.setEnabled(StringUtils.isTextNotEmpty(hostScoreEdit) &&
                            StringUtils.isTextNotEmpty(guestScoreEdit));
                }
            };

            hostScoreEdit.addTextChangedListener(watcher);
            guestScoreEdit.addTextChangedListener(watcher);

            // Setting the texts fires the watcher. For a stored 2-1, the host text "2" leaves send
            // disabled because the guest field is still empty, and the guest text "1" then enables
            // it.
            if (match.prediction != null) {
                hostScoreEdit.setText(String.valueOf(match.prediction.hostScore));
                guestScoreEdit.setText(String.valueOf(match.prediction.guestScore));
            }

            //add prediction available
            CustomFontTextView availableTextView =
                    (CustomFontTextView) dialogView.findViewById(R.id.prediction_available_points);
            availableTextView.setText(context.getString(R.string.prediction_available_points,
                    match.earnedPoints1, match.earnedPoints2, match.earnedPoints3,
                    match.earnedPoints4));

            guestScoreEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Enter on a hardware key or the Done action in the guest field acts like
                    // tapping send, but only when send is enabled.
                    if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        if (submitButton.isEnabled()) {
                            submitButton.performClick();
                        }
                    }

                    // Returning false leaves the editor action unconsumed, so the default handling
                    // still runs.
                    return false;
                }
            });
        }
        // The keyboard is forced open so the score fields can be typed into straight away. This
        // runs even when dialog.getCustomView() is null.
        predictionDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        predictionDialog.show();
    }

    /**
     * Reverses the locking done by onPositive and shows the message. It has no effect unless a
     * prediction dialog is currently showing.
     */
    public void showPredictionError(String errorMessage) {
        if (predictionDialog != null && predictionDialog.isShowing()) {
            errorView.setText(errorMessage);
            errorView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            submitButton.setEnabled(true);
            cancelButton.setEnabled(true);
            // Each input pair is set only by its own dialog type, so fields that were never
            // assigned stay null and are skipped.
            if (guestScoreEdit != null) {
                guestScoreEdit.setEnabled(true);
            }
            if (hostScoreEdit != null) {
                hostScoreEdit.setEnabled(true);
            }
            if (guestScoreView != null) {
                guestScoreView.setEnabled(true);
            }
            if (hostScoreView != null) {
                hostScoreView.setEnabled(true);
            }
        }
    }

    public void dismissPredictionDialog() {
        if (predictionDialog != null) {
            predictionDialog.dismiss();
        }
    }

    /**
     * Shows a wheel of periods starting at selectPeriod. Confirm reports the period under the
     * wheel, cancel closes, and the current-period button scrolls back to currentPeriod without
     * closing.
     */
    public void showPeriodPicker(Context context, PeriodModel currentPeriod,
                                 PeriodModel selectPeriod,
                                 final ArrayList<PeriodModel> periods,
                                 boolean isList,
                                 final DialogListener listener) {

        // Both indexes come from indexOf, so they rely on the periods' equals and are -1 when a
        // period is not in the list.
        final int selectedIndex = periods.indexOf(selectPeriod);
        final int currentIndex = periods.indexOf(currentPeriod);
        periodDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_period_picker, false)
                .positiveText(R.string.button_confirm)
                .negativeText(R.string.button_cancel)
                .neutralText(R.string.button_current_period)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (listener != null) {
                            // Reads the wheel position when the button is pressed, so the result
                            // follows any scrolling the user did.
                            listener.onPeriodSelected(periods.get(periodWheel.getCurrentItem()));
                        }
                        periodDialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        periodDialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        // The dialog stays open because autoDismiss is off, so the user still has
                        // to confirm.
                        periodWheel.setCurrentItem(currentIndex, true);
                    }
                })
                .build();

        // The dialog is shown before the wheel is set up. The wheel is configured on the custom
        // view that the built dialog already holds.
        periodDialog.show();

        if (periodDialog.getCustomView() != null) {
            periodWheel = (WheelView) periodDialog.getCustomView().findViewById(R.id.wheel_view);
            periodWheel.setVisibleItems(5);
            periodWheel.setViewAdapter(new PeriodWheelAdapter(context, periods, isList));
            periodWheel.setCurrentItem(selectedIndex);
        }
    }

    public void showSignOutDialog(Context context, DialogHelper.DialogCallback callback) {
        showDialogFromResourcesWithOptions(context, R.string.no_title, R.string.message_sign_out,
                R.drawable.ic_dialog_expired_deadline, R.string.button_sign_out,
                R.string.button_cancel_sign_out, R.string.button_sign_out_all, callback,
                1010, false, GravityEnum.CENTER, GravityEnum.CENTER, -1, -1);
    }

    public void showInvitedDialog(Context context) {
        showDialogFromResourcesShort(context, -1, R.string.message_success_invited, -1,
                R.string.button_ok, -1, -1, null, 0);
    }

    public void showInfoMessage(Context context, String message) {
        showDialog(context, null, message, null,
                context.getString(R.string.button_ok), null, null, null, 0);
    }

    /**
     * Collects a phone number and a name. Send is enabled only while both are non-empty, and the
     * back key or an outside tap cannot dismiss the dialog.
     */
    public void showInvitationDialog(Context context, final DialogListener listener) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialo_enter_phone_number, false)
                .positiveText(R.string.button_send_invitation)
                .negativeText(R.string.button_cancel)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (listener != null) {
                            listener.onInvitationSubmitted(phoneInput.getContent(), nameInput.getContent());
                        }
                    }
                }).build();

        // This overwrites the shared submitButton, which the text watchers below then enable or
        // disable.
        submitButton = dialog.getActionButton(DialogAction.POSITIVE);
        submitButton.setEnabled(false);

        if (dialog.getCustomView() != null) {
            phoneInput = (InputFormView) dialog.getCustomView().findViewById(R.id.input_phone_number);
            nameInput = (InputFormView) dialog.getCustomView().findViewById(R.id.input_name);

            phoneInput.setOnTextChangeListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each watcher checks its own new text s plus the other field's content. For
                    // example, a phone of "0" with an empty name leaves send disabled.
                    submitButton.setEnabled(s.length() > 0 && !TextUtils.isEmpty(nameInput.getContent()));
                }
            });

            nameInput.setOnTextChangeListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    submitButton.setEnabled(s.length() > 0 && !TextUtils.isEmpty(phoneInput.getContent()));
                }
            });
        }

        dialog.show();
    }

    public void showEnglishOnlyError(Context context) {
        showDialogWithOptions(context, "",
                context.getString(R.string.message_error_english_char_only),
                ContextCompat.getDrawable(context, R.drawable.ic_dialog_success_message),
                context.getString(R.string.button_ok), null, null, null,
                0, false, GravityEnum.CENTER, GravityEnum.CENTER, -1, -1);
    }

    public void showUnauthorizedDialog(Context context, DialogHelper.DialogCallback callback) {
        showDialogFromResourcesWithOptions(context, -1, R.string.message_error_unauthorized,
                R.drawable.ic_no_item, R.string.button_ok, -1, -1, callback,
                0, false, null, null, -1, -1);
    }

    public void showMemoryPermissionDialog(Context context, DialogHelper.DialogCallback callback) {
        showDialogFromResourcesWithOptions(context, -1, R.string.message_permission_memory,
                -1, R.string.button_ok, -1, -1, callback,
                1030, false, null, null, -1, -1);
    }

    public void showBuyPackageDialog(Context context, ShopItemModel item,
                                     DialogHelper.DialogCallback callback) {
        // The item's title and colour are formatted into the confirmation message.
        showDialog(context, null,
                context.getString(R.string.message_confirm_buy_package, item.title, item.color),
                ContextCompat.getDrawable(context, R.drawable.dic_rate_app),
                context.getString(R.string.button_buy), context.getString(R.string.button_cancel), null, callback,
                1060);
    }

    public void showSuccessDialog(Context context, String message, DialogHelper.DialogCallback callback) {
        showDialog(context, null,
                message,
                ContextCompat.getDrawable(context, R.drawable.ic_dialog_success_message),
                context.getString(R.string.button_ok), null, null, callback,
                1061);
    }

    public void showPaymentFailedDialog(Context context, DialogHelper.DialogCallback callback) {
        showDialog(context, null, context.getString(R.string.cancel_payment_warning),
                ContextCompat.getDrawable(context, R.drawable.dic_payment_failed),
                context.getString(R.string.button_ok), context.getString(R.string.button_cancel), null, callback,
                1062);
    }

    /**
     * The callbacks through which the custom dialogs report results. Each method matches one
     * dialog: the filter list, prediction submit, period confirm and invitation send.
     */
    public interface DialogListener {
        void onFilterSelected(int position);

        void onPredictionSubmitted(MatchModel match, String hostScore, String guestScore);

        void onPeriodSelected(PeriodModel periodModel);

        void onInvitationSubmitted(String number, String name);
    }
}
