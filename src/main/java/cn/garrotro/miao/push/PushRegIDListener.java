/*
 * Callback that receives a push registration ID tagged with an integer channel type.
 */
package cn.garrotro.miao.push;

/**
 * 获取push registerId的回调方法
 */
public interface PushRegIDListener {

    public void callBackRegID(int type, String pushId);
}
