package cn.garrotro.data.entity.newtodaypage;

/**
 * Appending keeps existing ordinal() values; inserting between constants shifts later ones.
 */
public enum TypeEnum {

    /**
     * 一节视频课
     */
    VIDEO,
    /**
     * 一节音频课
     */
    AUDIO,
    /**
     * 吃进去要记录的事项
     */
    RECORD,
    /**
     * 加餐、运动、心态
     */
    ACTION,
    /**
     * 一周完成一次周复都计划
     */
    REVIEW,
    /**
     * 拍照
     */
    PHOTO,

    /**
     * 默认
     */
    DEFAULT,

    /**
     * 步数
     */
    STEP,

    /**
     * 课程完成度
     */
    COURSE


}
