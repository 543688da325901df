// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// date text of a time in milliseconds.
package com.galmenix.android.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HHDateUtils {
    public static String formatDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
