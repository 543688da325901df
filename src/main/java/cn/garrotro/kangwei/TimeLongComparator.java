/*
 * Orders HealthRecord objects by getTime in descending order, largest value first, by negating the
 * natural comparison.
 */
package cn.garrotro.kangwei;

import java.util.Comparator;

public class TimeLongComparator implements Comparator<HealthRecord>{
    public TimeLongComparator() {
        super();
    }

    @Override
    public int compare(HealthRecord obj1, HealthRecord obj2) {
        return -obj1.getTime().compareTo(obj2.getTime());
    };
}
