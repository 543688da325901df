/*
 * Holds one chart point as a date string and a value string, both read-only.
 */
package cn.garrotro.data.entity.departmentdetail;

import java.io.Serializable;

/**
 * 部门图表上的一个点
 */
public class DeptChartBean implements Serializable {
    private String date;
    private String value;

    public String getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }
}
