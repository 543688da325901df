/*
 * Lists the two track-correction kinds, each keyed by an integer code, with a lookup from code
 * back to constant.
 */
package cn.garrotro.miao.sport.map.eume;

/**
 * 轨迹偏移类型
 */
public enum TraceEnum {
    ORIGIN(1), //原始
    GRASP(2); //抓偏纠正

    private int code;

    TraceEnum(Integer code) {
        this.code = code;
    }

    /**
     * Returns null for null, for 0, and for any code other than 1 or 2.
     */
    public static TraceEnum getDataTypeEnumType(Integer code) {
        if (code == null || code == 0) return null;
        for (TraceEnum type : TraceEnum.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
