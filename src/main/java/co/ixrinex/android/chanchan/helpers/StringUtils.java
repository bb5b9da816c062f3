/*
 * Small static text helpers: a toString that returns "" for null, and a check for whether an
 * EditText holds any text.
 */
package co.ixrinex.android.chanchan.helpers;

import android.text.TextUtils;
import android.widget.EditText;

import co.ixrinex.android.libraries.ui.ResourceStringLoader;

public class StringUtils extends ResourceStringLoader {

    public static String toStringOrEmpty(Object object) {
        return object != null ? object.toString() : "";
    }

    public static boolean isTextNotEmpty(EditText editText) {
        // editText must be non-null. Whitespace alone counts as non-empty.
        return !TextUtils.isEmpty(editText.getText().toString());
    }
}
