/*
 * Plain holder for one department's detail screen: its identity and logo, uploader, score bounds,
 * average value and count, the chosen user's rank, and the series lineData, xData, yData and
 * avg_list that feed a line chart. getDeptDetailData in RankingApi returns it wrapped in
 * HttpResult. Unlike the department ranking beans it is not Parcelable, so it cannot go into a
 * Bundle as it stands.
 */
package cn.garrotro.miao.ranking.bean.departmentdetail;

import cn.garrotro.data.entity.departmentdetail.DeptChartBean;

import java.util.List;

/**
 * 部门roi/m值/开展人数
 */
public class DeptDetailBean {

    private String logo_url;//部门logo
    private String dept_name;//部门名
    private String uploader;//上传者
    private int dept_id;//部门id
    /**
     * Whole-number bounds, while the points in lineData are Floats.
     */
    private int maxValue;//最高分
    private int minValue;//最低分
    /**
     * Nothing here ties the sizes of lineData, xData and yData together, so code that pairs them
     * by index has to check their lengths.
     */
    private List<Float> lineData;//m值
    private int unfinished;//开展人数
    private String usr_name;
    private int usr_rank;//用户选定排名
    private List<String> yData;//折线图日期
    private List<String> xData;//折线图m值
    private List<DeptChartBean> avg_list;
    /**
     * Kept as a String with no default, so it can be null; RankListBean's getter, by contrast,
     * falls back to "0".
     */
    private String avg_m_value;//平均M值
    private int user_dept_id;


    public List<String> getyData() {
        return yData;
    }

    public void setyData(List<String> yData) {
        this.yData = yData;
    }

    public List<String> getxData() {
        return xData;
    }

    public void setxData(List<String> xData) {
        this.xData = xData;
    }


    public List<Float> getLineData() {
        return lineData;
    }

    public void setLineData(List<Float> lineData) {
        this.lineData = lineData;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    /**
     * The Img_url accessor pair reads and writes the logo_url field; there is no getLogo_url.
     */
    public String getImg_url() {
        return logo_url;
    }

    public void setImg_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
    }


    public String getUsr_name() {
        return usr_name;
    }

    public void setUsr_name(String usr_name) {
        this.usr_name = usr_name;
    }

    public int getUsr_rank() {
        return usr_rank;
    }

    public void setUsr_rank(int usr_rank) {
        this.usr_rank = usr_rank;
    }

    public List<DeptChartBean> getAvg_list() {
        return avg_list;
    }

    public void setAvg_list(List<DeptChartBean> avg_list) {
        this.avg_list = avg_list;
    }

    public int getUser_dept_id() {
        return user_dept_id;
    }

    public void setUser_dept_id(int user_dept_id) {
        this.user_dept_id = user_dept_id;
    }

    public String getAvg_m_value() {
        return avg_m_value;
    }

    public void setAvg_m_value(String avg_m_value) {
        this.avg_m_value = avg_m_value;
    }
}
