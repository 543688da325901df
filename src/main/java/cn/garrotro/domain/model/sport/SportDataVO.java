/*
 * Holds sport totals for one date_time value as public fields: calories burned against a target,
 * distance, steps, time and basal metabolism.
 */
package cn.garrotro.domain.model.sport;

import cn.garrotro.domain.model.VO;

import java.io.Serializable;

/**
 * 运动数据模型
 */
public class SportDataVO extends VO implements Serializable {
    /**日期*/
    public String date_time;
    /**总的卡路里消耗*/
    public double total_calories;
    /**目标卡路里消耗*/
    public double calories_target;
    /**总的运动距离*/
    public double total_distance;
    /**总的步数*/
    public int total_steps;
    /**总的运动时间*/
    public long total_time;
    /**基础消耗*/
    public double basal_metabolism;

    /**
     * Lists all seven fields in declaration order, with date_time quoted and the numbers bare; the
     * text starts with SportMainBean{, so search logs for that label.
     */
    @Override
    public String toString() {
        return "SportMainBean{" +
                "date_time='" + date_time + '\'' +
                ", total_calories=" + total_calories +
                ", calories_target=" + calories_target +
                ", total_distance=" + total_distance +
                ", total_steps=" + total_steps +
                ", total_time=" + total_time +
                ", basal_metabolism=" + basal_metabolism +
                '}';
    }
}
