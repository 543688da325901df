/*
 * Holds the results of the blood glucose home screen requests in one mutable object, with one
 * field per section. BGRepository fills it piece by piece as responses arrive, and
 * BGModuleFragmentHelper reads each section to decide whether to show it. Every field starts as
 * null and stays null until its setter runs, so readers treat null as "no data for this section".
 * Setters store the object or list they are given as it is. Equality and the hash compare all
 * fourteen fields by value.
 */
package cn.garrotro.miao.bloodgluse;

import cn.garrotro.miao.module_home.bean.BGHeadBean;
import cn.garrotro.miao.module_home.bean.BGHistoryBean;
import cn.garrotro.data.entity.BGHomeData;
import cn.garrotro.data.entity.BSafeguardBean;
import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ConsultationHistory;
import cn.garrotro.data.entity.DrugHist;
import cn.garrotro.data.entity.DrugPlanBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.entity.ValidityDateBean;

import java.util.List;
import java.util.Objects;

public class BGHomeBeanWrapper {

    private CommodityBean commodityBean;
    private BSafeguardBean safeguardBean;
    private NewsBean newsBean;
    /**
     * A list held here is the caller's own instance, so a later change to that list shows through
     * this wrapper and through equals and hashCode.
     */
    private List<PlanRecBean> planRecBeans;
    private List<ModuleAdsBean> activityBean;
    /**
     * BGRepository builds the head bean itself from a device reading; every other section comes
     * from the data of an HTTP result.
     */
    private BGHeadBean bgHeadBean;
    private List<BGHistoryBean> bgHistoryBean;
    private List<DrugHist> drugHistList;
    private List<DrugPlanBean> drugPlanBeanList;
    /**
     * BGModuleFragmentHelper hides the service and safeguard sections when this tag list is null
     * or empty.
     */
    private List<UserTagsBean> userTagsBeans;
    private ServiceStateBean serviceStateBean;
    private BGHomeData bgHomeData;
    private ValidityDateBean validityDateBean;
    private ConsultationHistory consultationHistory;

    /**
     * The accessors for consultationHistory are named getConsultationHostory and
     * setConsultationHostory, and the callers in this package use those names.
     */
    public ConsultationHistory getConsultationHostory() {
        return consultationHistory;
    }

    public void setConsultationHostory(ConsultationHistory consultationHistory) {
        this.consultationHistory = consultationHistory;
    }

    public ValidityDateBean getValidityDateBean() {
        return validityDateBean;
    }

    public void setValidityDateBean(ValidityDateBean validityDateBean) {
        this.validityDateBean = validityDateBean;
    }

    public BGHomeData getBgHomeData() {
        return bgHomeData;
    }

    public void setBgHomeData(BGHomeData bgHomeData) {
        this.bgHomeData = bgHomeData;
    }

    public List<BGHistoryBean> getBgHistoryBean() {
        return bgHistoryBean;
    }

    public void setBgHistoryBean(List<BGHistoryBean> bgHistoryBean) {
        this.bgHistoryBean = bgHistoryBean;
    }

    public BGHeadBean getBgHeadBean() {
        return bgHeadBean;
    }

    public void setBgHeadBean(BGHeadBean bgHeadBean) {
        this.bgHeadBean = bgHeadBean;
    }

    public ServiceStateBean getServiceStateBean() {
        return serviceStateBean;
    }

    public void setServiceStateBean(ServiceStateBean serviceStateBean) {
        this.serviceStateBean = serviceStateBean;
    }

    public List<UserTagsBean> getUserTagsBeans() {
        return userTagsBeans;
    }

    public void setUserTagsBeans(List<UserTagsBean> userTagsBeans) {
        this.userTagsBeans = userTagsBeans;
    }

    public List<ModuleAdsBean> getActivityBean() {
        return activityBean;
    }

    public void setActivityBean(List<ModuleAdsBean> activityBean) {
        this.activityBean = activityBean;
    }

    public List<PlanRecBean> getPlanRecBeans() {
        return planRecBeans;
    }

    public void setPlanRecBeans(List<PlanRecBean> planRecBeans) {
        this.planRecBeans = planRecBeans;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    public BSafeguardBean getSafeguardBean() {
        return safeguardBean;
    }

    public void setSafeguardBean(BSafeguardBean safeguardBean) {
        this.safeguardBean = safeguardBean;
    }

    public CommodityBean getCommodityBean() {
        return commodityBean;
    }

    public void setCommodityBean(CommodityBean commodityBean) {
        this.commodityBean = commodityBean;
    }

    public List<DrugHist> getDrugHistList() {
        return drugHistList;
    }

    public void setDrugHistList(List<DrugHist> drugHistList) {
        this.drugHistList = drugHistList;
    }

    public List<DrugPlanBean> getDrugPlanBeanList() {
        return drugPlanBeanList;
    }

    public void setDrugPlanBeanList(List<DrugPlanBean> drugPlanBeanList) {
        this.drugPlanBeanList = drugPlanBeanList;
    }

    /**
     * Two wrappers are equal when every section is equal by Objects.equals, which counts two nulls
     * as equal; lists compare element by element through List.equals. For example, two newly
     * created wrappers are equal because all fourteen fields are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BGHomeBeanWrapper)) return false;
        BGHomeBeanWrapper that = (BGHomeBeanWrapper) o;
        return Objects.equals(getCommodityBean(), that.getCommodityBean())
                && Objects.equals(getSafeguardBean(), that.getSafeguardBean())
                && Objects.equals(getNewsBean(), that.getNewsBean())
                && Objects.equals(getPlanRecBeans(), that.getPlanRecBeans())
                && Objects.equals(getActivityBean(), that.getActivityBean())
                && Objects.equals(getBgHeadBean(), that.getBgHeadBean())
                && Objects.equals(getBgHistoryBean(), that.getBgHistoryBean())
                && Objects.equals(getDrugHistList(), that.getDrugHistList())
                && Objects.equals(getDrugPlanBeanList(), that.getDrugPlanBeanList())
                && Objects.equals(getUserTagsBeans(), that.getUserTagsBeans())
                && Objects.equals(getServiceStateBean(), that.getServiceStateBean())
                && Objects.equals(getBgHomeData(), that.getBgHomeData())
                && Objects.equals(getValidityDateBean(), that.getValidityDateBean())
                && Objects.equals(consultationHistory, that.consultationHistory);
    }

    /**
     * Uses the same fields as equals, so equal wrappers hash alike. Every field can be changed, so
     * the hash changes after any setter call, and a wrapper must not be changed while it is a key
     * in a hash-based collection.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getCommodityBean(), getSafeguardBean(), getNewsBean(), getPlanRecBeans(), getActivityBean(), getBgHeadBean(), getBgHistoryBean(), getDrugHistList(), getDrugPlanBeanList(), getUserTagsBeans(), getServiceStateBean(), getBgHomeData(), getValidityDateBean(), consultationHistory);
    }
}
