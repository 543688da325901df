/*
 * Handles failed network calls by opening the login route for a fixed set of ApiException codes.
 * Every other error, including any that is not an ApiException, is ignored.
 */
package cn.garrotro.miao.dataswap;

import android.content.Intent;

import cn.garrotro.data.repository.net.RxErrorHandler;
import cn.garrotro.data.repository.net.exception.ApiException;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

import com.blankj.utilcode.util.Utils;

/**
 * 处理网络请求异常
 */

public class NetErroHandler implements RxErrorHandler {

    /**
     * 跳转登录页
     */
    private void jumpToLogin() {
        // The login dispatcher class is looked up by name first. If it cannot be loaded, no
        // navigation happens.
        try {
            Class.forName("cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent intent=new Intent();
        intent.setPackage("cn.garrotro.miao");

        ModuleJumpUtil_New.toJump(Utils.getApp(), "mjk://login", intent, true);

    }

    @Override
    public void onErro(Throwable throwable, int code, String msg) {
        if (throwable instanceof ApiException) {
            int erroCode = ((ApiException) throwable).getErroCode();
            // Only codes from 10000 to 50000 are examined, and 10030 and 40428 return at once. For
            // example, 40013 triggers jumpToLogin, while 40014 or 60000 does nothing.
            if (10000 <= erroCode && erroCode <= 50000) {
                if (erroCode == 10030) {
                    return;
                }
                if (erroCode == 40428) {
                    return;
                }
                if (erroCode == 10008
                        || erroCode == 40013
                        || erroCode == 30023
                        || erroCode == 30042
                        || erroCode == 30043) {
                    jumpToLogin();
                }
            }
        }
    }

}
