/*
 * Subclasses the library AnalyticsTracker, adding and overriding no members of its own.
 */
package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.AnalyticsTracker;

public class ChanchanAnalyticsTracker extends AnalyticsTracker {

}
