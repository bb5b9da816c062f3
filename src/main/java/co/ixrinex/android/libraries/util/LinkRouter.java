package co.ixrinex.android.libraries.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Turns the link of a notice into the intent that opens it.
 */
public class LinkRouter {

    private static LinkRouter instance;

    public static LinkRouter getInstance() {
        if (instance == null) {
            instance = new LinkRouter();
        }
        return instance;
    }

    public Intent createIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
