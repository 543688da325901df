/*
 * Application subclass that runs BaseApplication setup first. It then fills TUIKit's shared
 * configs with new SDK, custom face and general settings, and after that initializes TUIKit with
 * those configs.
 */
package com.tencent.qcloud.tim.uikit

import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.dataswap.BaseApplication

import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig

class ImModuleApplication:BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        val configs = TUIKit.getConfigs()
        configs.sdkConfig = V2TIMSDKConfig()
        configs.customFaceConfig = CustomFaceConfig()
        configs.generalConfig = GeneralConfig()
        val appConfig = AppConfig.getInstance()
        // Both branches call TUIKit.init with the same arguments, so AppConfig.isReal does not
        // change the result here.
        if(appConfig.isReal){
            // 上线用
            TUIKit.init(this, 0, configs)
        }else{
            // 测试用
            TUIKit.init(this, 0, configs)
        }
    }
}
