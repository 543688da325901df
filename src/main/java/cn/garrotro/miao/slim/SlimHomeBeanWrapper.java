/*
 * Carries one fetch's worth of slimming home data. SlimRepository fills each field as its source
 * answers, and SlimModuleFragmentHelper reads the fields to decide which sections to show. Any
 * field may be null when its source returned nothing usable. equals and hashCode both use all ten
 * fields, so two wrappers holding equal parts are equal and hash alike.
 */
package cn.garrotro.miao.slim;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.FatHeadDBBean;
import cn.garrotro.data.entity.FatHistoryBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.entity.WeightHeadDBBean;
import cn.garrotro.data.entity.WeightHistoryBean;

import java.util.List;
import java.util.Objects;

public class SlimHomeBeanWrapper {

    private CommodityBean commodityBean;
    private NewsBean newsBean;
    /**
     * The repository sets this only from a non-empty list; an empty result leaves it null.
     */
    private List<PlanRecBean> planRecBeans;
    private List<ModuleAdsBean> activityBean;
    /**
     * Filled from the SlimmingBean emission, with the fat ratio as its value.
     */
    private  FatHeadDBBean fatHeadDBBean;
    /**
     * Filled from the same emission, with the weight as its value and the same measure time.
     */
    private WeightHeadDBBean weightHeadDBBean;
    private WeightHistoryBean weightHistoryBean;
    private FatHistoryBean fatHistoryBean;
    /**
     * Null also stands for no tags; the fragment helper treats null and empty the same and then
     * hides the service section.
     */
    private List<UserTagsBean> userTagsBeans;
    private ServiceStateBean serviceStateBean;

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; subclasses also pass this
        // check.
        if(!(obj instanceof SlimHomeBeanWrapper)){
            return false;
        }
        SlimHomeBeanWrapper commodityBeanWrapper = (SlimHomeBeanWrapper) obj;
        // Objects.equals counts two nulls as equal and compares lists element by element in order,
        // so wrappers with the same entries match even when they hold different list objects.
        return Objects.equals(this.getCommodityBean(), commodityBeanWrapper.getCommodityBean())
                && Objects.equals(this.getNewsBean(), commodityBeanWrapper.getNewsBean())
                && Objects.equals(this.getPlanRecBeans(), commodityBeanWrapper.getPlanRecBeans())
                && Objects.equals(this.getActivityBean(), commodityBeanWrapper.getActivityBean())
                && Objects.equals(this.getFatHeadDBBean(),commodityBeanWrapper.getFatHeadDBBean())
                && Objects.equals(this.getWeightHeadDBBean(), commodityBeanWrapper.getWeightHeadDBBean())
                && Objects.equals(this.getWeightHistorybean(), commodityBeanWrapper.getWeightHistorybean())
                && Objects.equals(this.getFatHistoryBean(),commodityBeanWrapper.getFatHistoryBean())
                && Objects.equals(this.getUserTagsBeans(),commodityBeanWrapper.getUserTagsBeans())
                && Objects.equals(this.getServiceStateBean(),commodityBeanWrapper.getServiceStateBean());
    }

    public List<ModuleAdsBean> getActivityBean() {
        return activityBean;
    }

    public CommodityBean getCommodityBean() {
        return commodityBean;
    }

    public FatHeadDBBean getFatHeadDBBean() {
        return fatHeadDBBean;
    }

    public FatHistoryBean getFatHistoryBean() {
        return fatHistoryBean;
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

    public List<UserTagsBean> getUserTagsBeans() {
        return userTagsBeans;
    }

    public WeightHeadDBBean getWeightHeadDBBean() {
        return weightHeadDBBean;
    }

    public WeightHistoryBean getWeightHistorybean() {
        return weightHistoryBean;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten values as equals, keeping the hashes of equal wrappers equal; null
        // parts contribute zero inside Objects.hash.
        return Objects.hash(getCommodityBean(),getNewsBean(),getPlanRecBeans(),getActivityBean(),getFatHeadDBBean(),getWeightHeadDBBean(),getWeightHistorybean(),getFatHistoryBean(),getUserTagsBeans(),getServiceStateBean());
    }

    public void setActivityBean(List<ModuleAdsBean> activityBean) {
        this.activityBean = activityBean;
    }

    public void setCommodityBean(CommodityBean commodityBean) {
        this.commodityBean = commodityBean;
    }

    public void setFatHeadDBBean(FatHeadDBBean fatHeadDBBean) {
        this.fatHeadDBBean = fatHeadDBBean;
    }

    public void setFatHistoryBean(FatHistoryBean fatHistoryBean) {
        this.fatHistoryBean = fatHistoryBean;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    public void setPlanRecBeans(List<PlanRecBean> planRecBeans) {
        // Keeps the caller's list itself, so later changes to that list show through here and in
        // equals.
        this.planRecBeans = planRecBeans;
    }

    public void setServiceStateBean(ServiceStateBean serviceStateBean) {
        this.serviceStateBean = serviceStateBean;
    }

    public void setUserTagsBeans(List<UserTagsBean> userTagsBeans) {
        this.userTagsBeans = userTagsBeans;
    }

    public void setWeightHeadDBBean(WeightHeadDBBean weightHeadDBBean) {
        this.weightHeadDBBean = weightHeadDBBean;
    }

    public void setWeightHistorybean(WeightHistoryBean weightHistoryBean) {
        this.weightHistoryBean = weightHistoryBean;
    }
}
