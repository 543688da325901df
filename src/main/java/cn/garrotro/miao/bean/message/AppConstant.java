/*
 * Holds message-related constants: two player codes and the ACTION_SYSMSG action string.
 */
package cn.garrotro.miao.bean.message;

/**
 * 系统消息常量类
 */
public interface AppConstant {

    class PlayerMag {
        public static final int PLAY_MAG = 1;
        public static final int PAUSE = 2;
    }

    String ACTION_SYSMSG = "ACTION_SYSMSG";

}
