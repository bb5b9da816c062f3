/*
 * Subclasses the library DialogHelper, adding and overriding no members of its own.
 */
package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.DialogHelper;

public class ChanchanDialogHelper extends DialogHelper {

}
