/*
 * Holds the selected date, meal type and refresh flag in one process-wide instance, created on the
 * first getInstance call, so screens can share them without passing values. setType stores the
 * type together with whether the choice came from home.
 */
package cn.garrotro.miao.diet.mvp.addfood.adapter;

/**
 * Description:日期餐别管理（饮食组件）
 */

public class DateMealManager {

    private String date;
    private boolean refresh;
    private String type;
    private static DateMealManager instance;
    /**
     * Indexed by type minus one; the last three entries are the same.
     */
    private final String [] mealNames = { "早餐","午餐","晚餐","加餐","加餐","加餐"};
    private String extraText;
    private boolean fromHome = true;

    private DateMealManager() {
        type = "";
    }

    public static DateMealManager getInstance() {
        if (null == instance) {
            instance = new DateMealManager();
        }
        return instance;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    /**
     * The name of the current meal type, "1" to "6"; types 4 to 6 are all "加餐".
     */
    public String getMealName() {
        try {
            // For example, type "2" reads index 1. The initial "" throws NumberFormatException,
            // and "0" or "7" go out of bounds; both cases end in "".
            return mealNames[Integer.parseInt(type) - 1];
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "";
        }
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public boolean isRefresh() {
        return refresh;
    }


    public void setDate(String date) {
        this.date = date;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setType(String type, boolean fromHome) {
        this.fromHome = fromHome;
        this.type = type;
    }
}
