/*
 * Builds a request parameter map in the constructor. Values come from the current cookie, the
 * device util and package channel meta-data, plus fixed app, platform, SDK version and permission
 * values.
 */
package cn.garrotro.miao.appmain

import cn.garrotro.miao.dataswap.utils.CommonCookieUtil
import cn.garrotro.miao.utils.CommonDeviceUtil
import cn.garrotro.miao.utils.CommonPackageUtil

/**
 * All values are read once, at construction, from the device util.
 */
class UploadReportParams( private val commonDeviceUtil: CommonDeviceUtil) : HashMap<String, String>() {
    init {
        val commonCookie = CommonCookieUtil.getCookieUtil()
        this["gid"] = commonCookie.gid
        this["unique_id"] = commonDeviceUtil.imei
        this["appid"] = 1.toString()
        this["plat"] = 1.toString()
        this["sver"] = commonDeviceUtil.appVersion
        this["sys"] = "android"
        this["device_flag"] = commonDeviceUtil.localMacAddress
        this["sysver"] = commonDeviceUtil.getOSversion()
        this["pn"] = CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN)
        this["mfo"] = commonDeviceUtil.shengChanChangShang
        this["mfov"] = commonDeviceUtil.mobileModelName
        // The emulator check is stored as a boolean string, "true" or "false".
        this["device_type"] = commonDeviceUtil.isEmulater.toString()
        this["sdk_version"] = "1.0"
        this["permission_type"] = "1"
        // The timestamp is fixed when the map is built, so a reused instance keeps sending the
        // original time.
        this["timestamp"] = System.currentTimeMillis().toString()
    }
}
