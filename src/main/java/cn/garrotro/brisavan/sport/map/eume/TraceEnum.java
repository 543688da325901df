/*
 * Tags two trace kinds with the integer codes 1 and 2, and maps a code back to its constant.
 */
package cn.garrotro.brisavan.sport.map.eume;

public enum TraceEnum {
    ORIGIN(1), GRASP(2);

    private int code;

    private TraceEnum(Integer code) {
        this.code = code;
    }

    /**
     * Returns null for null, for 0 and for any code other than 1 or 2.
     */
    public static TraceEnum getDataTypeEnumType(Integer type) {
        TraceEnum dte = null;
        if (!(type == null || type.intValue() == 0)) {
            for (TraceEnum temp : values()) {
                if (temp.code == type.intValue()) {
                    dte = temp;
                    break;
                }
            }
        }
        return dte;
    }

    public int getCode() {
        return this.code;
    }
}
