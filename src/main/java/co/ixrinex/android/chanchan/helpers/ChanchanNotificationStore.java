package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.NotificationStore;

/**
 * Adds nothing to NotificationStore and only introduces a type in this package.
 */
public class ChanchanNotificationStore extends NotificationStore {
}
