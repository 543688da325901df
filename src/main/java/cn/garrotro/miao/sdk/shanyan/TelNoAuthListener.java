/*
 * Callback contract reporting an authorization result or a failure code, each with a bind flag.
 */
package cn.garrotro.miao.sdk.shanyan;

/**
 * 授权回调监听
 */

public interface TelNoAuthListener {

    void onAuth(String result, boolean bind);

    void authFailbacknormalAuth(int code,boolean bind);
}
