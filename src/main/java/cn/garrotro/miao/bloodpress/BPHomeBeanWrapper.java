/*
 * Holds the data for one refresh of a home screen made of several sections. It is filled through
 * setters and read back through getters by BPModuleFragmentHelper.refreshInterface, which shows or
 * hides each section depending on whether its part is null or empty. equals and hashCode both
 * cover all fourteen fields, so two wrappers are equal only when every part matches. Getters
 * return the stored references, so a list changed after being set also changes the wrapper's
 * contents and equality.
 */
package cn.garrotro.miao.bloodpress;

import cn.garrotro.miao.module_home.bean.BGHeadBean;
import cn.garrotro.data.entity.BPHeadBean;
import cn.garrotro.data.entity.BPHistory;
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

public class BPHomeBeanWrapper {
    //服务有效期
    private ValidityDateBean validityDateBean;
    //重磅商品
    private CommodityBean commodityBean;
    //保障商品
    private BSafeguardBean safeguardBean;
    /**
     * Its section is shown only when getData() returns a non-empty list. A null bean or an empty
     * list hides it.
     */
    private NewsBean newsBean;
    /**
     * A non-empty list makes the helper add the plan recommendation fragment on first use. Null or
     * empty detaches it.
     */
    private List<PlanRecBean> planRecBeans;
    /**
     * This is a list despite the singular name. Only a non-empty list shows the activity section.
     */
    private List<ModuleAdsBean> activityBean;
    /**
     * Applied only when userTagsBeans is non-empty. When it is null, the service section is left
     * as it was.
     */
    private ServiceStateBean serviceStateBean;
    /**
     * Null or empty hides both the service and safeguard sections, regardless of those sections'
     * own data.
     */
    private List<UserTagsBean> userTagsBeans;
    //血压仪数据
    private BPHeadBean bpHeadBean;
    //血糖仪数据
    private BGHeadBean bgHeadBean;
    //问诊组件
    private ConsultationHistory consultationHistory;
    //血压历史
    private List<BPHistory> bpHistoryList;
    //服药历史
    private List<DrugHist> drugHistList;
    //服药计划
    private List<DrugPlanBean> drugPlanBeanList;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof rather than a class comparison means a subclass instance can equal a
        // plain wrapper.
        if (!(o instanceof BPHomeBeanWrapper)) return false;
        BPHomeBeanWrapper that = (BPHomeBeanWrapper) o;
        // Objects.equals treats two nulls as equal. List fields compare element by element through
        // List.equals, so element order matters.
        return
                Objects.equals(getCommodityBean(), that.getCommodityBean()) &&
                        Objects.equals(getSafeguardBean(), that.getSafeguardBean()) &&
                        Objects.equals(getNewsBean(), that.getNewsBean()) &&
                        Objects.equals(getPlanRecBeans(), that.getPlanRecBeans()) &&
                        Objects.equals(getActivityBean(), that.getActivityBean()) &&
                        Objects.equals(getBpHeadBean(), that.getBpHeadBean()) &&
                        Objects.equals(getBpHistoryList(), that.getBpHistoryList()) &&
                        Objects.equals(getDrugHistList(), that.getDrugHistList()) &&
                        Objects.equals(getDrugPlanBeanList(), that.getDrugPlanBeanList()) &&
                        Objects.equals(getUserTagsBeans(), that.getUserTagsBeans()) &&
                        Objects.equals(getServiceStateBean(), that.getServiceStateBean()) &&
                        Objects.equals(getBgHeadBean(), that.getBgHeadBean()) &&
                        Objects.equals(getValidityDateBean(), that.getValidityDateBean()) &&
                        Objects.equals(consultationHistory, that.consultationHistory);
    }

    public List<ModuleAdsBean> getActivityBean() {
        return activityBean;
    }

    public BGHeadBean getBgHeadBean() {
        return bgHeadBean;
    }

    public BPHeadBean getBpHeadBean() {
        return bpHeadBean;
    }

    public List<BPHistory> getBpHistoryList() {
        return bpHistoryList;
    }

    public CommodityBean getCommodityBean() {
        return commodityBean;
    }

    /**
     * The getter, the setter and refreshInterface's call all use the Hostory spelling, while the
     * field does not. Renaming one means updating the callers too.
     */
    public ConsultationHistory getConsultationHostory() {
        return consultationHistory;
    }

    public List<DrugHist> getDrugHistList() {
        return drugHistList;
    }

    public List<DrugPlanBean> getDrugPlanBeanList() {
        return drugPlanBeanList;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public List<PlanRecBean> getPlanRecBeans() {
        return planRecBeans;
    }

    public BSafeguardBean getSafeguardBean() {
        return safeguardBean;
    }

    public ServiceStateBean getServiceStateBean() {
        return serviceStateBean;
    }

    public List<UserTagsBean> getUserTagsBeans() {
        return userTagsBeans;
    }

    public ValidityDateBean getValidityDateBean() {
        return validityDateBean;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal wrappers get equal hash codes.
        // Changing a stored list after placing the wrapper in a hash-based collection changes its
        // hash.
        return Objects.hash(getCommodityBean(), getSafeguardBean(), getNewsBean(), getPlanRecBeans(), getActivityBean(), getBpHeadBean(), getBpHistoryList(), getDrugHistList(), getDrugPlanBeanList(), getUserTagsBeans(), getServiceStateBean(), getBgHeadBean(), getValidityDateBean(), consultationHistory);
    }

    public void setActivityBean(List<ModuleAdsBean> activityBean) {
        this.activityBean = activityBean;
    }

    public void setBgHeadBean(BGHeadBean bgHeadBean) {
        this.bgHeadBean = bgHeadBean;
    }

    public void setBpHeadBean(BPHeadBean bpHeadBean) {
        this.bpHeadBean = bpHeadBean;
    }

    public void setBpHistoryList(List<BPHistory> bpHistoryList) {
        this.bpHistoryList = bpHistoryList;
    }

    public void setCommodityBean(CommodityBean commodityBean) {
        this.commodityBean = commodityBean;
    }

    /**
     * Writes the consultationHistory field. The parameter name differs from the field only in
     * spelling.
     */
    public void setConsultationHostory(ConsultationHistory consultationHostory) {
        this.consultationHistory = consultationHostory;
    }

    public void setDrugHistList(List<DrugHist> drugHistList) {
        this.drugHistList = drugHistList;
    }

    public void setDrugPlanBeanList(List<DrugPlanBean> drugPlanBeanList) {
        this.drugPlanBeanList = drugPlanBeanList;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    public void setPlanRecBeans(List<PlanRecBean> planRecBeans) {
        this.planRecBeans = planRecBeans;
    }

    public void setSafeguardBean(BSafeguardBean safeguardBean) {
        this.safeguardBean = safeguardBean;
    }

    public void setServiceStateBean(ServiceStateBean serviceStateBean) {
        this.serviceStateBean = serviceStateBean;
    }

    public void setUserTagsBeans(List<UserTagsBean> userTagsBeans) {
        this.userTagsBeans = userTagsBeans;
    }

    public void setValidityDateBean(ValidityDateBean validityDateBean) {
        this.validityDateBean = validityDateBean;
    }
}
