/*
 * Wraps one read-only tag string, which is null until something sets it.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 用户标签
 */
public class UserTagsBean implements Serializable {
    private String tag;

    public String getTag() {
        return tag;
    }
}
