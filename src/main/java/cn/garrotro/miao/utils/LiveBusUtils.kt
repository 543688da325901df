/*
 * Holds string keys for LiveEventBus channels shared across screens, plus one helper that posts to
 * the location-request channel. A sender and its observers must use the same constant to meet on a
 * channel.
 */
package cn.garrotro.miao.utils

import cn.garrotro.miao.dataswap.bus.LiveEventBus

object LiveBusUtils {

    /** 通用的相关 */
    const val REQUEST_LOCATION = "REQUEST_LOCATION"

    /**
     * Posts the value 1 on the REQUEST_LOCATION key to its observers.
     */
    fun sendRequestLocation() {
        LiveEventBus.get().with(REQUEST_LOCATION)
            .post(1)
    }
    /**
     * webview 相关
     */
    const val WEBVIEW_IS_TOP = "webview_is_top"//webview是否在顶部

    /**
     * 微信登录
     */
    const val WEI_XIN_AUTH_STATUS = "wei_xin_auth_status"//形影授权状态

    /**
     * 绑定授权手机
     */
    const val BindingMobile = "BindingMobile"//绑定授权手机

    /**
     * 登陆状态
     */
    const val EVENT_LOGIN_STATE= "EVENT_LOGIN_STATE" // 登陆状态
    const val SOLVE_WX_LOGIN= "SOLVE_WX_LOGIN" // 处理微信登录s数据

    /**
     * 聊天驿站相关
     */
     const val im_choose_anwser = "im_choose_anwser"
     const val CHUANG_LAN_AUTH_STATUS_LOGIN = "chuang_lan_login_status_login" //创蓝登录状态
     const val CHUANG_LAN_FINISH = "chuang_lan_finish" //创蓝完成是
     const val im_yes_or_no = "im_yes_or_no" //处理问诊消息
     const val IM_UNREAD = "im_unread" //处理问诊消息
     const val IM_ADD_UNREAD_WATCHER = "im_unread_watcher"//面对面聊天界面后台观察消息广播
}
