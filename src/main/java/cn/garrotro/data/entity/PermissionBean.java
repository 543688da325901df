/*
 * Bundles a name, a description and a permission string, set once through the constructor and then
 * only read, since no setters exist.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 权限管理里的一项：名称、说明与 Android 权限名
 */
public class PermissionBean implements Serializable {

    private String name;
    private String desc;
    private String permission;

    /**
     * Stores the three arguments as given, with no null checks.
     */
    public PermissionBean(String name, String desc, String permission) {
        this.name = name;
        this.desc = desc;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }
}
