/*
 * Supplies fixed local content for the sleep report screen: label arrays and drawable ids that the
 * getter methods pair by index into new bean lists.
 */
package cn.garrotro.miao.plus.vp.sleep.main;

import cn.garrotro.data.entity.sleep.BedTimeBean;
import cn.garrotro.data.entity.sleep.DreamStateBean;
import cn.garrotro.miao.R;

import java.util.ArrayList;

/**
 * 数据
 */

public class MPReportLocalModel {

    /**
     * Each label array has a display-string array with matching entries at the same index;
     * titleGroups and titleGroupBgs hold them in the same order, report group first, then sleep
     * state.
     */
    private String[] tilteReportGroup = {"入睡时间", "醒来时间", "睡眠时长", "入睡时长"};
    private String[] tilteReportGroupbg = {"22小时59分钟", "07小时03分钟", "8小时8分钟", "8分钟"};


    private String[] tilteSleepState = {"深睡", "浅睡", "醒梦", "翻身次数"};
    private String[] tilteSleepStatebg = {"8小时3分", "2小时", "30分钟", "10次"};

    private String[][] titleGroups = new String[][]{tilteReportGroup, tilteSleepState};
    private String[][] titleGroupBgs = new String[][]{tilteReportGroupbg, tilteSleepStatebg};

    /**
     * Six bed-time factor labels; resIdSleepState must keep the same length and order, because
     * getReportBedTime reads both with one index.
     */
    private String[] tilteReportBedTime = {"饮酒", "压力大", "吃夜宵", "陌生床", "做过运动", "喝茶/咖啡"};

    /**
     * Three dream labels paired by index with the three drawables in resIdDreamState.
     */
    private String[] tilteDreamState = {"美梦", "噩梦", "无梦"};

    private int[] resIdDreamState = {R.drawable.mp_sleep_dream_state_good, R.drawable.mp_sleep_dream_state_bed, R.drawable.mp_sleep_dream_state_none};

    private int[] resIdSleepState = {R.drawable.mp_sleep_report_sleepstate_drink, R.drawable.mp_sleep_report_sleepstate_press,
            R.drawable.mp_sleep_report_sleepstate_dinner, R.drawable.mp_sleep_report_sleepstate_bed
            , R.drawable.mp_sleep_report_sleepstate_play, R.drawable.mp_sleep_report_sleepstate_tea};


    /**
     * Each call builds a new list, so a caller can change the result without affecting later
     * calls.
     */
    public ArrayList<BedTimeBean> getReportBedTime() {
        ArrayList<BedTimeBean> list = new ArrayList<>();
        for (int i = 0; i < tilteReportBedTime.length; i++) {
            BedTimeBean bean = new BedTimeBean();
            bean.setTvName(tilteReportBedTime[i]);
            bean.setIvIcon(resIdSleepState[i]);
            list.add(bean);
        }
        return list;
    }


    public ArrayList<DreamStateBean> getDreamState() {
        ArrayList<DreamStateBean> list = new ArrayList<>();
        for (int i = 0; i < tilteDreamState.length; i++) {
            DreamStateBean bean = new DreamStateBean();
            bean.setName(tilteDreamState[i]);

            bean.setIcon(resIdDreamState[i]);
            list.add(bean);
        }
        return list;
    }


}
