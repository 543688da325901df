package cn.garrotro.miao.doctor.util;

import java.util.Locale;

/**
 * Prices come from the server in fen (1/100 yuan); this writes them as yuan with two decimals.
 */
public class PriceFormatter {

    private PriceFormatter() {
    }

    /**
     * 1990 fen gives "19.90".
     */
    public static String format(Long fen) {
        return String.format(Locale.CHINA, "%.2f", fen / 100.0);
    }
}
