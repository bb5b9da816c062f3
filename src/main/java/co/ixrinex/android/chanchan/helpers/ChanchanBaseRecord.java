package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.BaseRecord;

/**
 * Adds nothing to BaseRecord and only introduces a type in this package.
 */
public class ChanchanBaseRecord extends BaseRecord {
}
