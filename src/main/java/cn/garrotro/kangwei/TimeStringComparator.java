/*
 * Sorts strings in reverse lexicographic order; for timestamps in one fixed format, this puts the
 * latest first.
 */
package cn.garrotro.kangwei;

import java.util.Comparator;

public class TimeStringComparator implements Comparator<String> {
    public TimeStringComparator() {
        super();
    }

    @Override
    public int compare(String s1, String s2) {
        return s2.compareTo(s1);
    };
}
