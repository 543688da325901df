/*
 * Mutable holder for nine pieces of sleep home data, from commodity and news to alarm, tags and
 * service state, filled through setters and compared by value over all nine fields.
 */
package cn.garrotro.miao.sleep;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.SleepAlarmBean;
import cn.garrotro.data.entity.SleepHeadDBBean;
import cn.garrotro.data.entity.SleepHistoryBean;
import cn.garrotro.data.entity.UserTagsBean;

import java.util.List;
import java.util.Objects;

public class SleepHomeBeanWrapper {

    /**
     * Every field starts null; nothing here checks or defaults them, so readers must handle null.
     */
    private CommodityBean commodityBean;
    private NewsBean newsBean;
    /**
     * The three list fields hold the caller's list reference as given; later changes to that list
     * show through the getters and change equals and hashCode.
     */
    private List<PlanRecBean> planRecBeans;
    private List<ModuleAdsBean> activityBean;
    private SleepHeadDBBean sleepHeadDBBean;
    private SleepHistoryBean sleepHistoryBean;
    private SleepAlarmBean sleepAlarmBean;
    private List<UserTagsBean> userTagsBeans;
    private ServiceStateBean serviceStateBean;

    /**
     * Creates an empty wrapper; each field is filled later through its setter.
     */
    public SleepHomeBeanWrapper() {
    }

    @Override
    public boolean equals(Object o) {
        // Identity short cut first, then instanceof, which also rejects null and lets a subclass
        // instance compare equal.
        if (this == o) return true;
        if (!(o instanceof SleepHomeBeanWrapper)) return false;
        SleepHomeBeanWrapper that = (SleepHomeBeanWrapper) o;
        // Objects.equals counts two null fields as equal; lists compare element by element and in
        // order, so the same items in another order differ.
        return Objects.equals(getCommodityBean(), that.getCommodityBean()) &&
                Objects.equals(getNewsBean(), that.getNewsBean()) &&
                Objects.equals(getPlanRecBeans(), that.getPlanRecBeans()) &&
                Objects.equals(getActivityBean(), that.getActivityBean()) &&
                Objects.equals(getSleepHeadDBBean(), that.getSleepHeadDBBean()) &&
                Objects.equals(getSleepHistoryBean(), that.getSleepHistoryBean()) &&
                Objects.equals(getSleepAlarmBean(), that.getSleepAlarmBean()) &&
                Objects.equals(getUserTagsBeans(), that.getUserTagsBeans()) &&
                Objects.equals(getServiceStateBean(), that.getServiceStateBean());
    }

    /**
     * Getters return the stored references directly, including the lists.
     */
    public List<ModuleAdsBean> getActivityBean() {
        return activityBean;
    }

    public CommodityBean getCommodityBean() {
        return commodityBean;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public List<PlanRecBean> getPlanRecBeans() {
        return planRecBeans;
    }

    public ServiceStateBean getServiceStateBean() {
        return serviceStateBean;
    }

    public SleepAlarmBean getSleepAlarmBean() {
        return sleepAlarmBean;
    }

    public SleepHeadDBBean getSleepHeadDBBean() {
        return sleepHeadDBBean;
    }

    public SleepHistoryBean getSleepHistoryBean() {
        return sleepHistoryBean;
    }

    public List<UserTagsBean> getUserTagsBeans() {
        return userTagsBeans;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, so equal wrappers share a hash; since setters can
        // change fields, a wrapper changed while it sits in a HashSet or as a HashMap key can no
        // longer be found.
        return Objects.hash(getCommodityBean(), getNewsBean(), getPlanRecBeans(), getActivityBean(), getSleepHeadDBBean(), getSleepHistoryBean(), getSleepAlarmBean(), getUserTagsBeans(), getServiceStateBean());
    }

    public void setActivityBean(List<ModuleAdsBean> activityBean) {
        this.activityBean = activityBean;
    }

    public void setCommodityBean(CommodityBean commodityBean) {
        this.commodityBean = commodityBean;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    public void setPlanRecBeans(List<PlanRecBean> planRecBeans) {
        this.planRecBeans = planRecBeans;
    }

    public void setServiceStateBean(ServiceStateBean serviceStateBean) {
        this.serviceStateBean = serviceStateBean;
    }

    public void setSleepAlarmBean(SleepAlarmBean sleepAlarmBean) {
        this.sleepAlarmBean = sleepAlarmBean;
    }

    public void setSleepHeadDBBean(SleepHeadDBBean sleepHeadDBBean) {
        this.sleepHeadDBBean = sleepHeadDBBean;
    }

    public void setSleepHistoryBean(SleepHistoryBean sleepHistoryBean) {
        this.sleepHistoryBean = sleepHistoryBean;
    }

    public void setUserTagsBeans(List<UserTagsBean> userTagsBeans) {
        this.userTagsBeans = userTagsBeans;
    }
}
