/*
 * Supplies the texts, images and broadcast action shown on device connection pages for whichever
 * MPDeviceType is currently selected. One shared instance, created on the first getInstance call,
 * holds parallel arrays of eight entries each. Every per-type getter indexes them with the
 * selected type's getCode(), so setDeviceType must come first. Title and type texts can be
 * overwritten per type, and those changes persist in the shared instance for all later callers.
 */
package cn.garrotro.miao.plus.bean.connectdevice;

import cn.garrotro.miao.plus.MpResources.MpDrawables;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

/**
 * 用来存放与页面相关的图片，文字，描述等
 */
public class PageData {
    public static PageData instance;
    private PageData() {
    }
    /**
     * Creates the instance on first use and returns that same one afterwards. State set by one
     * page, such as the device type, is therefore seen by the next caller.
     */
    public static PageData getInstance() {
        if (instance == null) {
            instance = new PageData();
        }
        return instance;
    }

    /**
     * This is null until setDeviceType is called, and while it is null every indexed getter throws
     * NullPointerException. Its getCode() must lie in 0..7, the bounds of each eight-entry array,
     * or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private MPDeviceType deviceType;
    private String[] title = {"记录运动", "记录睡眠", "记录血压", "记录血糖", "记录体温", "记录体重", "记录静息心率", "记录体脂"};
    private String[] type = {"我的智能运动设备", "我的智能睡眠设备", "我的智能血压设备", "我的智能血糖设备", "我的智能体温设备", "我的智能体重设备", "我的智能心率设备", "我的智能体脂设备"};
    /**
     * Unlike the arrays, this is a single value not tied to the device type, and it is null until
     * setBtnText is called.
     */
    private String btnText;
    private String[] unit = {"单位:步", "单位:小时", "单位:毫米汞柱", "单位:毫摩尔/升", "单位:摄氏度", "单位:千克", "单位:次/分钟", "单位:百分比"};

    public String getUnit() {
        return unit[deviceType.getCode()];
    }

    //进入授权页面的提示
    private String[] authDesc = {"此设备的数据需要通过其官方app获得\n请在其官方app上传步数\n再打开示例应用数据页查看数据", "此设备的数据需要通过其官方app获得\n请在其官方app上传睡眠数据\n再打开示例应用数据页查看数据", "此设备的数据需要通过其官方app获得\n请在其官方app测量血压\n再打开示例应用数据页查看数据", "此设备的数据需要通过其官方app获得\n请在其官方app测量血糖\n再打开示例应用数据页查看数据", "此设备的数据需要通过其官方app获得\n请在其官方app测量体温\n再打开示例应用数据页查看数据", "此设备的数据需要通过其官方app获得\n请在其官方app测量体重\n再打开示例应用数据页查看数据", "此设备的数据需要通过其官方app获得\n请在其官方app测量心率\n再打开示例应用数据页查看数据", "此设备的数据需要通过其官方app获得\n请在其官方app测量体脂\n再打开示例应用数据页查看数据"};

    public String getAuthDesc() {
        return authDesc[deviceType.getCode()];
    }

    //进入授权页面的图片
    private int[] authBg = {MpDrawables.mp_bp_auth_input, MpDrawables.mp_bp_auth_input,MpDrawables.mp_bp_auth_input, MpDrawables.mp_bg_auth_input, MpDrawables.mp_auth_temperature,
            MpDrawables.mp_slimming_auth, MpDrawables.mp_auth_heart, MpDrawables.mp_slimming_auth};

    public int getAuthBg() {
        return authBg[deviceType.getCode()];
    }

    //api接口连接类型的描述
    private String[] apiDesc = {"直接用已绑定的运动设备进行获取", "直接用已绑定的睡眠设备计进行获取", "直接用已绑定的血压计进行测量", "直接用已绑定的血糖仪进行测量",
            "直接用已绑定的体温计进行测量", "直接用已绑定的体重称进行测量", "直接用已绑定的心率设备进行测量", "直接用已绑定的体脂秤进行测量"};

    public String getApiDesc() {
        return apiDesc[deviceType.getCode()];
    }

    //api接口连接类型的图标
    private int[] apiBg = {MpDrawables.mp_please_test, MpDrawables.mp_please_test, MpDrawables.mp_please_test, MpDrawables.mp_bg_blood_point, MpDrawables.mp_please_test,
            MpDrawables.mp_please_test, MpDrawables.mp_please_test, MpDrawables.mp_please_test};

    public int getApiBg() {
        return apiBg[deviceType.getCode()];
    }

    //api接口连接类型的提示文字
    private String[] apiHint = {"请测量", "请测量", "请测量", "请滴血", "请测量", "请上秤", "请测量", "请上秤"};

    public String getApiHint() {
        return apiHint[deviceType.getCode()];
    }

    private String[] bleReceiverAction = {"cn.funtlk.miao.action.ble.SPORT", "cn.funtlk.miao.action.ble.SLEEP",
            "cn.funtlk.miao.action.ble.BLOOD_PREES", "cn.funtlk.miao.action.ble.BLOOD_GLUCOSE",
            "cn.funtlk.miao.action.ble.TEMPERATURE", "cn.funtlk.miao.action.ble.SLIMMING",
            "cn.funtlk.miao.action.ble.BLOOD_PREES", "cn.funtlk.miao.action.ble.SLIMMING"};

    public String getReceiverAction() {
        return bleReceiverAction[deviceType.getCode()];
    }

    public MPDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Returns this so calls can chain, e.g. PageData.getInstance().setDeviceType(t).getTitle().
     * The type stays selected for every later user of the shared instance.
     */
    public PageData setDeviceType(MPDeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getTitle() {
        return title[deviceType.getCode()];
    }

    public void setTitle(String value) {
        // Overwrites the shared array entry for the current type. For a type whose code is 2, the
        // third title changes for every later reader, and the built-in text is not kept anywhere
        // else.
        title[deviceType.getCode()] = value;
    }

    public String getType() {
        return type[deviceType.getCode()];
    }

    public void setType(String value) {
        type[deviceType.getCode()] = value;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }


}
