// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// checks a longitude or latitude given as decimal degrees and writes it with six decimals.
package sdk.internal.impl.util;

import java.util.Locale;

public class CoordinateUtils {
    public static boolean isValid(String value) {
        try {
            double d = Double.parseDouble(value.trim());
            return Math.abs(d) <= 180;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String convert(String value) {
        return String.format(Locale.US, "%.6f", Double.parseDouble(value.trim()));
    }
}
