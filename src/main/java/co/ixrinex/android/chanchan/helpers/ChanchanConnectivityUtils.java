package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.ConnectivityUtils;

/**
 * Adds nothing to ConnectivityUtils and only introduces a type in this package.
 */
public class ChanchanConnectivityUtils extends ConnectivityUtils {
}
