// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// writes a weight in kg in a scale unit (kg 0, lb 1, jin 2, st 3), one decimal.
package sdk.internal.impl.util;

import java.util.Locale;

public class WeightFormatter {
    public static String format(double kg, int unit) {
        switch (unit) {
            case 1:
                return String.format(Locale.US, "%.1flb", kg / 0.45359237);
            case 2:
                return String.format(Locale.US, "%.1f斤", kg * 2);
            case 3:
                return String.format(Locale.US, "%.1fst", kg / 6.35029318);
            default:
                return String.format(Locale.US, "%.1fkg", kg);
        }
    }
}
