package cn.garrotro.miao.plus.vp.connectdevice;

/**
 * The device types of the plus module. The code indexes the per-type arrays of PageData and
 * ReportHomeBean, and the name is the type string the router and the server use.
 */
public enum MPDeviceType {
    SPORT(0, "sport"),
    SLEEP(1, "sleep"),
    BLOOD_PRESSURE(2, "bp"),
    BLOOD_GLUCOSE(3, "bg"),
    TEMPERATURE(4, "temperature"),
    SLIMMING(5, "weight"),
    HEART(6, "heart"),
    BODY_FAT(7, "fat");

    private final int code;
    private final String typeName;

    MPDeviceType(int code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }

    public int getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The type name for a code; an unknown code gives the sport name.
     */
    public static String getDeviceTypeName(int code) {
        for (MPDeviceType type : values()) {
            if (type.code == code) {
                return type.typeName;
            }
        }
        return SPORT.typeName;
    }

    /**
     * The type for a name; an unknown name gives sport.
     */
    public static MPDeviceType getDeviceType(String typeName) {
        for (MPDeviceType type : values()) {
            if (type.typeName.equals(typeName)) {
                return type;
            }
        }
        return SPORT;
    }

    public static int getDeviceCode(String typeName) {
        return getDeviceType(typeName).code;
    }
}
