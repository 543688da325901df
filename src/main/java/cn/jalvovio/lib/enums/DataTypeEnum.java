/*
 * Each constant stores its int code in a final field, and getCode returns it. The sequence skips
 * 6, and it adds 0 and 10 through 15 beyond the functional_type values listed above.
 */
package cn.jalvovio.lib.enums;

/**
 * 数据类型，code 为接口中的 functional_type：1 运动 2 睡眠 3 血压 4 血糖 5 体温 7 体重 8 心率 9 血氧
 */
public enum DataTypeEnum {
    DATA_ALL(0),
    DATA_SPORT(1),
    DATA_SLEEP(2),
    DATA_BLOOD_PRESSURE(3),
    DATA_BLOOD_GLUCOSE(4),
    DATA_TEMPERATURE(5),
    DATA_SLIMMING(7),
    DATA_HEART(8),
    DATA_SPO2(9),
    DATA_ECG_DATA(10),
    DATA_FETAL_HR(11),
    DATA_URINALYSIS(12),
    DATA_SLEEP_PRO(13),
    DATA_BT_DATA(14),
    SEND_DATA_SPO2(15);

    private final int code;

    DataTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
