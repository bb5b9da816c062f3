package co.ixrinex.android.libraries.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps: the store page, a web page, the share sheet and the mail app.
 */
public class IntentHelper {

    private static IntentHelper instance;

    public static IntentHelper getInstance() {
        if (instance == null) {
            instance = new IntentHelper();
        }
        return instance;
    }

    /**
     * The app's page in the store app, or on the store's web site when no store app is there.
     */
    public void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(withTask(context,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public void openUrl(Context context, String url) {
        try {
            context.startActivity(withTask(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(withTask(context, Intent.createChooser(intent, null)));
    }

    /**
     * body may be null.
     */
    public void sendEmail(Context context, String subject, String body, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null)
            intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(withTask(context, Intent.createChooser(intent, null)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Outside an activity a started activity needs a task of its own.
     */
    private static Intent withTask(Context context, Intent intent) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
