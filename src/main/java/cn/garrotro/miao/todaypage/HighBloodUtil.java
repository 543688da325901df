/*
 * Maps an integer type flag and a few small values to fixed Chinese UI text for the today page's
 * blood-sugar or blood-pressure card. Every type-based helper treats 0 as blood sugar and any
 * other value as blood pressure, so a third type would land in the blood-pressure branch. The
 * static helpers keep no state and can be called in any order.
 */
package cn.garrotro.miao.todaypage;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HighBloodUtil implements Serializable {
    /**
     * The embedded \n splits the intro into two display lines, a goal line and a monitoring line.
     */
    public static String getBloodValueInitDesc(int type_high){
        if(type_high == 0){
            return "平稳血糖、避免并发症；\n监测血糖变化，远离并发症损伤。";
        }else{
            return "控制血压，防范心脑血管意外；\n测量记录血压，保障心脑血管健康。";
        }
    }
    // 获取最近的一次服药提醒时间（尚未完成，始终返回 null）
    public String getNearlyUseMedicineRemindTime(List<DrugRemindBean> records){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // 收集所有计划
        List<DrugRemindBean.PlanBean> allPlans = new ArrayList<>();
        if(records != null && records.size() > 0){
            for(DrugRemindBean bean : records){
                allPlans.addAll(bean.getPlan());
            }
        }
        for(DrugRemindBean.PlanBean item : allPlans){
            String start_time = CommonTimeUtil.String2mLongForHHmmss(item.getStart_time());
        }

        return null;
    }
    /**
     * Maps a reading slot from 1 (fasting in the early morning) to 7 (small hours) to its label;
     * any other value, including 0, matches no case and returns null, so callers must handle a
     * missing label.
     */
    public static String getPartOfDay(int part_day){
        String partOfDay = null;
        switch (part_day){
            case 1:
                partOfDay = "清晨空腹";
                break;
            case 2:
                partOfDay = "早餐后";
                break;
            case 3:
                partOfDay = "午餐前";
                break;
            case 4:
                partOfDay = "午餐后";
                break;
            case 5:
                partOfDay = "晚餐前";
                break;
            case 6:
                partOfDay = "晚餐后";
                break;
            case 7:
                partOfDay = "凌晨";
                break;
        }
        return partOfDay;
    }
    public static String getNearlyBloodValueTitle(int type_high){
        if(type_high == 0){
            return "最近一次血糖值（mmoI/L）";
        }else {
            return "最近一次血压值（mmHg）";
        }
    }
    /**
     * The two branches differ in kind: type 0 gets a full "not yet measured" prompt, while any
     * other type gets only the caption for the systolic value.
     */
    public static String getValueByType(int type_High){
        if(type_High == 0){
            return "您还未测量血糖";
        }else{
            return "收缩压";
        }
    }
    /**
     * The time text is appended unchanged; a null start_time becomes the literal text null after
     * the prefix through string concatenation.
     */
    public static String getRemindByTime(String start_time){

        return "下次提醒时间："+start_time;
    }
    public static String getTitleBetterPlan(int type_high){

        if(type_high == 0){
            return "高血糖改善计划";
        }else{
            return "高血压改善计划";
        }
    }
    public static String getTitleNews(int type_high){

        if(type_high == 0){
            return "血糖头条";
        }else{
            return "血压头条";
        }
    }
    public static String getTitleCourseByType(int type_high){

        if(type_high == 0){
            return "血糖课程";
        }else{
            return "血压课程";
        }
    }
    public static String getTitleRecommendFoodByType(int type_high){

        if(type_high == 0){
            return "高血糖饮食推荐";
        }else{
            return "高血压饮食推荐";
        }
    }
    /**
     * relationDay is checked before the type: 0 gives "updated today", a positive n gives "n days
     * ago" (3 gives 3天前更新), and only a negative value reaches the type branch and yields the
     * record prompt. The empty initial desc is always overwritten before it is returned.
     */
    public static String getWriteDownDescByType(int type_high,int relationDay){

        String desc = "";
        if(relationDay == 0){
            return "今日已更新";
        }
        if(relationDay > 0){
            return relationDay+"天前更新";
        }

        if(type_high == 0){
            desc = "记录血糖";
        }else{
            desc = "记录血压";
        }
        return desc;
    }

}
