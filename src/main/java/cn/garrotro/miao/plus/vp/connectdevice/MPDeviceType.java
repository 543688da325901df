package cn.garrotro.miao.plus.vp.connectdevice;

/**
 * The device types of the plus module. The code indexes the per-type arrays of PageData and
 * ReportHomeBean, and the name is the type string the router and the server use.
 */
public enum MPDeviceType {
    SPORT(0, "sport", 1),
    SLEEP(1, "sleep", 2),
    BLOOD_PRESSURE(2, "bp", 3),
    BLOOD_GLUCOSE(3, "bg", 4),
    TEMPERATURE(4, "temperature", 5),
    SLIMMING(5, "weight", 7),
    HEART(6, "heart", 8),
    BODY_FAT(7, "fat", 6);

    private final int code;
    private final String typeName;
    /**
     * The server's functional_id of the type, as the device SDK reads readings (1 sport, 2 sleep,
     * 3 blood pressure, 4 glucose, 5 temperature, 7 weight, 8 heart); body fat takes the one left, 6.
     */
    private final int functionId;

    MPDeviceType(int code, String typeName, int functionId) {
        this.code = code;
        this.typeName = typeName;
        this.functionId = functionId;
    }

    public int getFunctionId() {
        return functionId;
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
