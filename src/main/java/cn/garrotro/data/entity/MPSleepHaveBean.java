/*
 * Holds a read-only list of date strings; getList returns the stored list itself, or null when
 * unset.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 有睡眠数据的日期
 */
public class MPSleepHaveBean implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
