/*
 * Maps the numeric health-data type codes 1 to 5 to their Chinese display labels in a static table
 * filled once at class load, beside string keys for follow, unfollow and sport history data.
 */
package cn.garrotro.miao.careold;

import java.util.HashMap;

public class Common {
    public static String FOLLOW_ACTION = "care_follow";
    public static String UNFOLLOW_ACTION = "care_unfollow";
    public static String SPORT_HISTORY_DATA = "sport_history_data";
    public static final int TYPE_SPORT = 0x1;
    public static final int TYPE_SLEEP = 0x2;
    public static final int TYPE_BP = 0x3;
    public static final int TYPE_BG = 0x4;
    public static final int TYPE_WEIGHT = 0x5;
    private static HashMap<Integer, String> typeNames = new HashMap<>();
    static {
        typeNames.put(TYPE_SPORT, "运动");
        typeNames.put(TYPE_SLEEP, "睡眠");
        typeNames.put(TYPE_BP, "血压");
        typeNames.put(TYPE_BG, "血糖");
        typeNames.put(TYPE_WEIGHT, "体重");
    }
    /**
     * Returns the label for a known code, for example 3 gives "血压", and an empty string for any
     * code outside the table.
     */
    public static String getTypeString(int mtype){
        if (typeNames.containsKey(mtype)) {
            return typeNames.get(mtype);
        }
        return "";
    }
}
