/*
 * Initialises the package utility with a fixed name after base setup, then the cookie utility. The
 * package utility comes first because the cookie call reads the channel meta-data through it.
 */
package cn.garrotro.miao.appmain

import cn.garrotro.miao.dataswap.BaseApplication
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil
import cn.garrotro.miao.utils.CommonPackageUtil

/**
 * 主工程
 */
class ContainerApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        //Package 初始化
        CommonPackageUtil.init(application, "miao-guanfang-1")
        //Cookie 初始化
        CommonCookieUtil.init(application, 1, 1, CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN))

    }

}
