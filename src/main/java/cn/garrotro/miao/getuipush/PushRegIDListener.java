package cn.garrotro.miao.getuipush;

/**
 * 第三方推送ID监听器
 */
public interface PushRegIDListener {

    /**
     * 回调PushRegID
     * @param type
     * @param regID
     */
    void callBackRegID(int type, String regID);
}
