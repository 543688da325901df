// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the user's body shape (only "none" is used).
package com.qn.device.constant;

public enum UserShape {
    SHAPE_NONE(0);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
