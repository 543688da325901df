/*
 * Lets XYSeries take Date x values by storing each one as its epoch milliseconds.
 */
package cn.garrotro.kangwei;

import java.util.Date;

public class TimeSeries extends XYSeries {
    public TimeSeries(final String title) {
        super(title);
    }

    public synchronized void add(final Date date,final double y) {
        super.add(date.getTime(), y);
    }
}
