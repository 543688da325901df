/*
 * Holds one department's detail: name, logo, average value, an integer value range, counts and the
 * current user's rank and department. It also carries several parallel lists, DeptChartBean
 * entries, float points and two string label lists. It is a plain bean with no behaviour beyond
 * getters and setters, and it is not Parcelable or Serializable, so it cannot go into an Intent
 * directly. Each list setter keeps the caller's list reference, and each getter returns it without
 * copying.
 */
package cn.garrotro.data.entity.departmentdetail;

import java.util.List;

public class DeptDetailBean {

    private String dept_name;
    /**
     * Reached only through getImg_url and setImg_url; no accessor uses the name logo_url.
     */
    private String logo_url;
    private String avg_m_value;
    /**
     * minValue and maxValue are ints while lineData holds Float, so bounds and points use
     * different numeric types.
     */
    private int minValue;
    private int maxValue;
    private String uploader;
    private int unfinished;
    private int usr_rank;
    private int user_dept_id;
    private List<DeptChartBean> avg_list;
    private int dept_id;
    /**
     * lineData, xData and yData are kept as separate lists; nothing here pairs them by index or
     * checks that their lengths match.
     */
    private List<Float> lineData;
    private List<String> xData;
    private List<String> yData;
    private String usr_name;

    public List<DeptChartBean> getAvg_list() {
        return avg_list;
    }

    public String getAvg_m_value() {
        return avg_m_value;
    }

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    /**
     * Returns the logo_url field.
     */
    public String getImg_url() {
        return logo_url;
    }

    public List<Float> getLineData() {
        return lineData;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getUnfinished() {
        return unfinished;
    }

    public String getUploader() {
        return uploader;
    }

    public int getUser_dept_id() {
        return user_dept_id;
    }

    public String getUsr_name() {
        return usr_name;
    }

    public int getUsr_rank() {
        return usr_rank;
    }

    /**
     * Accessor names for xData and yData use a lower-case x and y after get and set, as in
     * getxData.
     */
    public List<String> getxData() {
        return xData;
    }

    public List<String> getyData() {
        return yData;
    }

    public void setAvg_list(List<DeptChartBean> avg_list) {
        this.avg_list = avg_list;
    }

    public void setAvg_m_value(String avg_m_value) {
        this.avg_m_value = avg_m_value;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * Writes the logo_url field.
     */
    public void setImg_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setLineData(List<Float> lineData) {
        this.lineData = lineData;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public void setUser_dept_id(int user_dept_id) {
        this.user_dept_id = user_dept_id;
    }

    public void setUsr_name(String usr_name) {
        this.usr_name = usr_name;
    }

    public void setUsr_rank(int usr_rank) {
        this.usr_rank = usr_rank;
    }

    public void setxData(List<String> xData) {
        this.xData = xData;
    }

    public void setyData(List<String> yData) {
        this.yData = yData;
    }

}
