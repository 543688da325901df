package cn.garrotro.miao.appmain.tab.home.utils

/**
 * @Description: 首页路由跳转
 */
object HomeRouterConstants
