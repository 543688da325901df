/*
 * Describes one device category by its code, display name and keyword, all read-only strings that
 * remain null unless something fills them.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 设备分类
 */
public class MPDeviceTypeBean implements Serializable {
    private String type_code;
    private String type_name;
    private String keyword;

    public String getType_code() {
        return type_code;
    }

    public String getType_name() {
        return type_name;
    }

    public String getKeyword() {
        return keyword;
    }
}
