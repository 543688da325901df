/*
 * Converts dp to whole pixels by the screen's density.
 */
package cn.garrotro.miao.custom.chart;

import android.content.Context;

/**
 * Sizes of the line chart.
 */
public class ChartUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds: 1.5dp at density 3 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
