/*
 * Counts calls to showRateDialog in shared preferences and, once enough calls or days have passed
 * since the first recorded one, shows a dialog whose buttons open the store listing, stop further
 * prompts or restart the count. The resource-id overload resolves strings and the drawable, then
 * delegates to the text overload, which holds all the logic.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import co.ixrinex.android.libraries.helper.BaseHelper;

/**
 * Asks the user to rate the application in Market
 *
 */
public class RateHelper {
	
	/**
	 * An id of -1 means that part is passed on as null.
	 */
	public static void showRateDialog(final Context context, int titleID, int messageID, int drawableID, int btnPositiveID, int btnNegativeID, int btnNeutralID) {
		String title = titleID != -1 ? context.getString(titleID) : null;
		String message = messageID != -1 ? context.getString(messageID) : null;
		Drawable drawable = drawableID != -1 ? ContextCompat.getDrawable(context, drawableID) : null;
		String btnPositiveTitle = btnPositiveID != -1 ? context.getString(btnPositiveID) : null;
		String btnNegativeTitle = btnNegativeID != -1 ? context.getString(btnNegativeID) : null;
		String btnNeutralTitle = btnNeutralID != -1 ? context.getString(btnNeutralID) : null;
		showRateDialog(context, title, message, drawable, btnPositiveTitle, btnNegativeTitle, btnNeutralTitle);
	}
	/**
	 * Asks for user to rate the application in Android Market
	 * @param context UI context
	 */
	public static void showRateDialog(final Context context, String title, String message, Drawable drawable, String btnPositiveTitle, String btnNegativeTitle, String btnNeutralTitle) {
		final SharedPreferences prefs = BaseHelper.getPreferences(context);
		// While this flag is true the method returns before counting, so no dialog is shown.
		if(prefs.getBoolean("somethingBDNSA", false)) {
			return;
		}
		if(prefs.getBoolean("somethingBPRL", false)) {
		}
		final SharedPreferences.Editor editor = prefs.edit();


		// Increment launch counter
		final long launch_count = prefs.getLong("somethingBLC", 0) + 1;
		editor.putLong("somethingBLC", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("somethingBDFL", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("somethingBDFL", date_firstLaunch);
		}

		// Show after 7 launches or 3 days since first launch
		if (launch_count >= 7 || System.currentTimeMillis() >= date_firstLaunch + (3*24*60*60*1000)) {
			DialogHelper.getInstance().showCenteredDialog(context, title, message, drawable, btnPositiveTitle, btnNegativeTitle, btnNeutralTitle, new DialogHelper.EmptyDialogCallback() {

				@Override
				public void onPositiveClick(int requestCode) {
					// Sets the flag checked at the top so later calls stop at once, then opens the
					// store page for the package name from AppSettings.
					editor.putBoolean("somethingBDNSA", true);
					editor.apply();
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + AppSettings.getInstance().getPackageName(context))));
				}

				@Override
				public void onNegativeClick(int requestCode) {
					// Resets both the first-time stamp and the count, so the prompt returns after
					// another 7 calls or 3 days.
					Long date_firstLaunch = System.currentTimeMillis();
					editor.putLong("somethingBDFL", date_firstLaunch);
					editor.putLong("somethingBLC", 0);
					editor.putBoolean("somethingBPRL", true);
					editor.putBoolean("somethingBDNSA", false);
					editor.apply();
				}

				@Override
				public void onNeutralClick(int requestCode) {
					// Sets the same flag as the positive button but does not open the store.
					editor.putBoolean("somethingBDNSA", true);
					editor.apply();
				}
				
			});
		}

		// Saves the new count and, on the first call, the first time, whether or not the dialog
		// was shown; each button callback calls apply itself for its own changes.
		editor.apply();

	}
	
}
