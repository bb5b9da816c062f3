/*
 * Formats a duration in milliseconds as minutes and zero-padded seconds.
 */
package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.libraries.util.DateFormatter;

public class TimeFormatter extends DateFormatter {

    public static String formatDuration(long millis) {
        final long minutes = millis / (1000 * 60);
        // For example, 125500 ms gives 2:05. Minutes never roll into hours, so 3700000 ms gives
        // 61:40.
        final long seconds = millis / 1000 % 60 ;
        return String.format("%d:%02d", minutes, seconds);
    }
}
