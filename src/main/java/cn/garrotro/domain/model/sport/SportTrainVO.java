/*
 * Holds one training course's details as public fields. duration is an int and the timestamps are
 * longs, while fatBurning and courseSize stay Strings.
 */
package cn.garrotro.domain.model.sport;

import cn.garrotro.domain.model.VO;

import java.io.Serializable;

/**
 * Both time fields are primitive longs, so an unset time reads as 0.
 */
public class SportTrainVO extends VO  implements Serializable {
    /**动作*/
    public String actions;
    /**时长*/
    public int duration;
    /**训练学习人群*/
    public String courseCrowd;
    /**课程封面图*/
    public String courseImage;
    /**课程大小*/
    public String courseSize;
    /**课程描述*/
    public String description;
    /**课程介绍描述*/
    public String summaryDescription;
    /**运动级别*/
    public String sportLevel;
    /**运动名称*/
    public String sportName;
    /**运动级别名称*/
    public String sportLevelName;
    /**脂肪燃烧量*/
    public String fatBurning;
    /**课程训练类型*/
    public String trainingType;
    /**创建时间*/
    public long createTime;
    /**更新时间*/
    public long updateTime;
}
