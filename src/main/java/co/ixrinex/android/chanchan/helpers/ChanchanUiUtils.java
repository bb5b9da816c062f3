package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.UiUtils;

/**
 * Adds nothing to UiUtils and only introduces a type in this package.
 */
public class ChanchanUiUtils extends UiUtils {
}
