/*
 * Subclasses the library NetworkUtils with no members of its own; Urls extends it and calls
 * inherited helpers such as serializeToJson.
 */
package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.NetworkUtils;

public class ChanchanNetworkUtils extends NetworkUtils {

}
