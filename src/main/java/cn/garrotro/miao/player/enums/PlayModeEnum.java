package cn.garrotro.miao.player.enums;

/**
 * 播放模式: the order in which the list plays.
 */
public enum PlayModeEnum {
    /** 列表循环 */
    LOOP,
    /** 随机播放 */
    SHUFFLE,
    /** 单曲循环 */
    SINGLE,
    /** 单曲播放一次 */
    SINGLE_ONETIME
}
