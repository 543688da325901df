package net.velsaro.app.bean;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.AppContext;
import net.torvero.app.ui.CommentList;

/**
 * What the data-entry screen holds while a record is typed: per record type, the value of each
 * item, the range rule it must meet ("label,op,bound;" parts, op is &gt; or &lt;) and the date
 * the record is for; and the months of records the glucose screen keeps, by name. One instance
 * for the app.
 */
public class TaskBeanData {

    private static final TaskBeanData INSTANCE = new TaskBeanData();

    public AppContext appContext;
    public UserInfoBean userInfoBean;

    private final Map<String, String> values = new HashMap<String, String>();
    private final Map<String, String> rules = new HashMap<String, String>();
    private final Map<Integer, String> dates = new HashMap<Integer, String>();
    private final Map<String, CommentList> months = new HashMap<String, CommentList>();

    public static TaskBeanData getInstance() {
        return INSTANCE;
    }

    /** Sets an item's value; the unit, when given, is kept beside it. */
    public void setItemValue(int type, int item, String value, String unit) {
        values.put(type + ":" + item, value);
        if (unit != null) {
            values.put(type + ":" + item + ":unit", unit);
        }
    }

    public String getItemValue(int type, int item, String defaultValue) {
        String value = values.get(type + ":" + item);
        return value == null ? defaultValue : value;
    }

    public void setItemRule(int type, int item, String rule) {
        rules.put(type + ":" + item, rule);
    }

    /**
     * The label of the first rule the item's value breaks, or null when it meets them all. A
     * value that is no number breaks the item's first rule.
     */
    public String checkItem(int type, int item) {
        String rule = rules.get(type + ":" + item);
        if (rule == null) {
            return null;
        }
        for (String part : rule.split(";")) {
            String[] p = part.split(",");
            if (p.length < 3) {
                continue;
            }
            double value;
            try {
                value = Double.parseDouble(getItemValue(type, item, ""));
            } catch (NumberFormatException e) {
                return p[0];
            }
            double bound = Double.parseDouble(p[2]);
            if ((">".equals(p[1]) && !(value > bound)) || ("<".equals(p[1]) && !(value < bound))) {
                return p[0];
            }
        }
        return null;
    }

    public void setDate(int type, String date) {
        dates.put(type, date);
    }

    public String getDate(int type) {
        return dates.get(type);
    }

    public String getCachedTime(int type) {
        return getDate(type);
    }

    /** Forgets every value, rule and date. */
    public void clear() {
        values.clear();
        rules.clear();
        dates.clear();
    }

    /** A month's records kept under the name, null when none are. */
    public CommentList getMonthList(String name) {
        return months.get(name);
    }

    public void putMonthList(CommentList list, String name) {
        months.put(name, list);
    }

    /** Whether the two dates (their digits: year, month...) fall in the same month. */
    public boolean isSameMonth(String date1, String date2) {
        String a = date1.replaceAll("\\D", "");
        String b = date2.replaceAll("\\D", "");
        return a.length() >= 6 && b.length() >= 6 && a.substring(0, 6).equals(b.substring(0, 6));
    }
}
