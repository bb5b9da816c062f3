package co.ixrinex.android.libraries.helpers;

import java.text.DecimalFormat;

/**
 * Formats numbers for display with grouping: 3 gives "3", 1234567 gives "1,234,567" (the
 * separators of the default locale).
 */
public class NumberFormatter {

    private static final String PATTERN = "###,###,###.##";

    public static String format(long number) {
        return new DecimalFormat(PATTERN).format(number);
    }
}
