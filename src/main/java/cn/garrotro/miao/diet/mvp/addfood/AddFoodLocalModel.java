/*
 * Builds the date and meal choices for a food-entry screen from the device clock. getDateAndMeal
 * fills a DateMealBean with two parallel seven-entry date lists that end at the given date, and
 * selects the last entry. It then chooses a default meal in one of two ways. If DateMealManager
 * has no stored type, the meal comes from the current time of day. Otherwise the stored type is
 * written as a meal type. The meal boundaries are parsed once in the constructor and reused on
 * every call.
 */
package cn.garrotro.miao.diet.mvp.addfood;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.addfood.DateMealBean;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 饮食采集的单位,餐次,日期等数据获取类(本地)
 */

public class AddFoodLocalModel implements IAddFoodContract.IAddFoodModel {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000); each date entry is stepped back by whole
     * multiples of this.
     */
    private long dayMillis = 86400000;

    //餐次列表
    private final String[] mealNames = {"早餐","午餐","晚餐","加餐"};
    //日期格式
    private String dateFormat="yyyy-MM-dd";
    //一天的时间
    private long dayStartTime,breakfastEndTime,lunchEndTime,dinnerEndTime,dayEndTime;

    private Context context;

    public AddFoodLocalModel(Context context){
        this.context= context;
        // Boundaries are parsed with the same "HH:mm" pattern as the current time in
        // setDefaultMealSelection, so both sides of each comparison are on the same time-of-day
        // scale.
        dayStartTime = CommonTimeUtil.String4Long("00:00","HH:mm");
        breakfastEndTime = CommonTimeUtil.String4Long("10:30","HH:mm");
        lunchEndTime = CommonTimeUtil.String4Long("13:30","HH:mm");
        dinnerEndTime = CommonTimeUtil.String4Long("17:00","HH:mm");
        dayEndTime = CommonTimeUtil.String4Long("24:00","HH:mm");
    }

    @Override
    public void getDateAndMeal(long dateLong, DateMealBean dateMealBean) {
        List<String> date = new ArrayList<>();
        List<String> meal = Arrays.asList(mealNames);
        List<String> upload = new ArrayList<>();

        fillDateLists(dateLong, date, upload);

        dateMealBean.setDates(date);
        dateMealBean.setUploadDates(upload);
        dateMealBean.setMeals(meal);
        // Index 6 is the last of the seven entries, which is the base date itself, because offset
        // (6 - i) is zero when i = 6.
        dateMealBean.setDatePosition(6);
        setDefaultMealSelection(dateMealBean);
    }

    /**
     * 填充日期列表和给服务器上传的日期列表数据
     *
     * @param dateMillis 基准日期毫秒数
     * @param dates 日期列表
     * @param upload 服务器上传日期列表
     */
    private void fillDateLists(long dateMillis, List<String> dates, List<String> upload) {
        String displayDate;
        long itemDate;
        String today;
        long currentTime;

        dates.clear();
        upload.clear();

        for (int i = 0; i < 7; i++) {
            // Oldest first: i = 0 gives dateMillis minus 6 days, and i = 6 gives dateMillis
            // unchanged.
            currentTime = dateMillis - dayMillis * (6 - i);
            today = CommonTimeUtil.getTime2(System.currentTimeMillis() + "", dateFormat);
            String time = CommonTimeUtil.getTime2(currentTime + "", "yyyy-MM-dd");
            itemDate = currentTime;
            // Dates are compared by formatted day, so any entry that falls on the current calendar
            // day is labelled "今天" whatever its time.
            if (today.equals(time)) {
                displayDate = "今天";
            } else {
                displayDate = CommonTimeUtil.getTime2(currentTime + "", "MM月dd日");
            }
            // The upload list keeps the raw millisecond value as text, while dates keeps the
            // label, so the same index refers to the same day.
            upload.add(itemDate + "");
            dates.add(displayDate + "");
        }
    }

    /**
     * 设置默认的餐次显示选项
     *
     * @param dateMealBean 餐次和时间数据
     */
    private void setDefaultMealSelection(DateMealBean dateMealBean) {
        long now = System.currentTimeMillis();
        String nowStr = "" + now;
        nowStr = CommonTimeUtil.getTime2(nowStr, "HH:mm");
        long recordLong = CommonTimeUtil.String4Long(nowStr, "HH:mm");

        DateMealManager instance = DateMealManager.getInstance();
        String nt = instance.getType();

        if (TextUtils.isEmpty(nt)) {
            // Example: 12:00 lies in (10:30, 13:30], giving 1; 15:00 gives 3; 18:00 falls through
            // to 2. Exactly 00:00 fails the strict lower bound and also lands on 2.
            if (dayStartTime < recordLong && recordLong <= breakfastEndTime) {
//                当前为早餐
                dateMealBean.setMealPosition(0);
            } else if (breakfastEndTime < recordLong && recordLong <= lunchEndTime) {
//                中餐
                dateMealBean.setMealPosition(1);
            } else if (lunchEndTime < recordLong && recordLong <= dinnerEndTime) {
//                加餐
                dateMealBean.setMealPosition(3);
            } else {
//                晚餐
                dateMealBean.setMealPosition(2);
            }
        } else {
            // A stored type that is not an integer makes parseInt throw NumberFormatException.
            int type = Integer.parseInt(nt);
            if("4".equals(nt) && instance.isFromHome()) {
                type = 4;
            }
            // This branch sets mealType instead of mealPosition, so the time-of-day default is
            // skipped entirely.
            dateMealBean.setMealType(type);
        }
    }

}
