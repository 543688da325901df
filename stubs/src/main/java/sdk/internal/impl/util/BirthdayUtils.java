// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// birthday checks: negative for a birthday after now.
package sdk.internal.impl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BirthdayUtils {
    public static int compareWithNow(Date birthday) {
        return new Date().compareTo(birthday);
    }

    public static String format(Date birthday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday);
    }
}
