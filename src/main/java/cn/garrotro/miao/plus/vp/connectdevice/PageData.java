/*
 * Supplies the texts, hints, broadcast actions and image resources for the device-connection pages
 * of eight measurement kinds, kept as parallel arrays. Callers select a kind on the shared
 * instance with setDeviceType, and each getter then reads the entry at that kind's code. That call
 * must therefore come first, and the code must lie from 0 to 7. setTitle and setType overwrite
 * entries in place, so later callers using the same code see the edited text.
 */
package cn.garrotro.miao.plus.vp.connectdevice;

import cn.garrotro.miao.R;

public class PageData {
    public static PageData instance;
    /**
     * Every array in this class has eight entries in one order: sport, sleep, blood pressure,
     * blood glucose, temperature, weight, resting heart rate, body fat. Index i of one array goes
     * with index i of the others.
     */
    private String[] titles = {"记录运动", "记录睡眠", "记录血压", "记录血糖", "记录体温", "记录体重", "记录静息心率", "记录体脂"};
    private String[] types = {"我的智能运动设备", "我的智能睡眠设备", "我的智能血压设备", "我的智能血糖设备", "我的智能体温设备", "我的智能体重设备", "我的智能心率设备", "我的智能体脂设备"};
    private String[] units = {"单位:步", "单位:小时", "单位:毫米汞柱", "单位:毫摩尔/升", "单位:摄氏度", "单位:千克", "单位:次/分钟", "单位:百分比"};
    private String[] apiHints = {"请测量", "请测量", "请测量", "请滴血", "请测量", "请上秤", "请测量", "请上秤"};
    //    BroadCastReceiver对相应的action做监听
    private String[] receiverActions = {"cn.funtlk.miao.action.ble.SPORT",
            "cn.funtlk.miao.action.ble.SLEEP",
            "cn.funtlk.miao.action.ble.BLOOD_PREES",
            "cn.funtlk.miao.action.ble.BLOOD_GLUCOSE",
            "cn.funtlk.miao.action.ble.TEMPERATURE",
            "cn.funtlk.miao.action.ble.SLIMMING",
            "cn.funtlk.miao.action.ble.BLOOD_PREES",
            "cn.funtlk.miao.action.ble.SLIMMING"};
    /**
     * Null until setDeviceType is called; every getter that indexes by it throws a
     * NullPointerException before then.
     */
    private MPDeviceType deviceType;
    /**
     * Independent of the device type: one value is shared by all kinds until it is set again.
     */
    private String btnText;
    //授权页文字介绍
    private String[] authDescs = {"此设备的数据需要通过其官方app获得\n请在其官方app上传步数\n再打开本应用数据页查看数据",
            "此设备的数据需要通过其官方app获得\n请在其官方app上传睡眠数据\n再打开本应用数据页查看数据",
            "此设备的数据需要通过其官方app获得\n请在其官方app测量血压\n再打开本应用数据页查看数据",
            "此设备的数据需要通过其官方app获得\n请在其官方app测量血糖\n再打开本应用数据页查看数据",
            "此设备的数据需要通过其官方app获得\n请在其官方app测量体温\n再打开本应用数据页查看数据",
            "此设备的数据需要通过其官方app获得\n请在其官方app测量体重\n再打开本应用数据页查看数据",
            "此设备的数据需要通过其官方app获得\n请在其官方app测量心率\n再打开本应用数据页查看数据",
            "此设备的数据需要通过其官方app获得\n请在其官方app测量体脂\n再打开本应用数据页查看数据"};
    private int[] authBackgrounds = {R.mipmap.mp_bp_auth_input,
            R.mipmap.mp_bp_auth_input,
            R.mipmap.mp_bp_auth_input,
            R.mipmap.mp_bg_auth_input,
            R.mipmap.mp_auth_temperature,
            R.mipmap.mp_slimming_auth,
            R.mipmap.mp_auth_heart,
            R.mipmap.mp_slimming_auth
    };
    private int[] apiBackgrounds = {R.mipmap.mp_please_test,
            R.mipmap.mp_please_test,
            R.mipmap.mp_please_test,
            R.mipmap.mp_bg_blood_point,
            R.mipmap.mp_please_test,
            R.mipmap.mp_please_test,
            R.mipmap.mp_please_test,
            R.mipmap.mp_please_test
    };
    private String[] apiDescs = {"直接用已绑定的运动设备进行获取",
            "直接用已绑定的睡眠设备计进行获取",
            "直接用已绑定的血压计进行测量",
            "直接用已绑定的血糖仪进行测量",
            "直接用已绑定的体温计进行测量",
            "直接用已绑定的体重称进行测量",
            "直接用已绑定的心率设备进行测量",
            "直接用已绑定的体脂秤进行测量"};
    private PageData() {

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so state set by
     * earlier callers carries over.
     */
    public static PageData getInstance() {
        if (instance == null) {
            instance = new PageData();
        }
        return instance;
    }

    public String getTitle() {

        return titles[deviceType.getCode()];
    }


    public String getType() {
        return types[deviceType.getCode()];
    }

    public String getUnit() {
        return units[deviceType.getCode()];
    }

    public String getApiHint() {
        return apiHints[deviceType.getCode()];
    }

    public String getReceiverAction() {
        return receiverActions[deviceType.getCode()];
    }

    public MPDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Returns this so a getter can be chained, as in getInstance().setDeviceType(t).getTitle().
     */
    public PageData setDeviceType(MPDeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public int getAuthBg() {
        return authBackgrounds[deviceType.getCode()];
    }

    public String getAuthDesc() {
        return authDescs[deviceType.getCode()];
    }

    public int getApiBg() {
        return apiBackgrounds[deviceType.getCode()];
    }

    public String getApiDesc() {
        return apiDescs[deviceType.getCode()];
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setType(String type) {
        this.types[deviceType.getCode()] = type;
    }

    public void setTitle(String title) {
        this.titles[deviceType.getCode()] = title;
    }
}
