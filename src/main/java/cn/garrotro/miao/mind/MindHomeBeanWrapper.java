/*
 * Carries the data for every section of the mind home page. The repository fills it in piece by
 * piece and the fragment helper reads it. A field left unset stays null, meaning that section got
 * no data. Value equality covers all nine fields, and equals and hashCode use the same getters, so
 * equal wrappers hash alike.
 */
package cn.garrotro.miao.mind;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.MindDepressBean;
import cn.garrotro.data.entity.MindTestBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.RecommendBean2;
import cn.garrotro.data.entity.UserTagsBean;

import java.util.List;
import java.util.Objects;

public class MindHomeBeanWrapper {
    /**
     * Setters store the given list itself, not a copy, so later changes to that list show through
     * the wrapper.
     */
    private List<ModuleAdsBean> activityBean;
    private CommodityBean commodityBean;
    private NewsBean newsBean;
    private List<PlanRecBean> planRecBeans;
    private RecommendBean2 recommendBean;
    private List<MindDepressBean> mindDepressBeanList;
    private MindTestBean mindTestBean;
    private List<MusicListBean> musicListBeanList;
    private List<UserTagsBean> userTagsBeans;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MindHomeBeanWrapper)) return false;
        MindHomeBeanWrapper that = (MindHomeBeanWrapper) obj;
        // Reads as "if any pair of fields differs, false; otherwise true", since || binds tighter
        // than ?:. Objects.equals counts two nulls as equal, so two empty wrappers are equal.
        // Lists compare element by element, in order. Example: the same news but different
        // commodity beans gives false at the first test.
        return !Objects.equals(getCommodityBean(), that.getCommodityBean()) ||
                !Objects.equals(getNewsBean(), that.getNewsBean()) ||
                !Objects.equals(getPlanRecBeans(), that.getPlanRecBeans()) ||
                !Objects.equals(getActivityBean(), that.getActivityBean()) ||
                !Objects.equals(getRecommendBean(), that.getRecommendBean()) ||
                !Objects.equals(getMindDepressBeanList(), that.getMindDepressBeanList()) ||
                !Objects.equals(getMindTestBean(), that.getMindTestBean()) ||
                !Objects.equals(getMusicListBeanList(), that.getMusicListBeanList()) ||
                !Objects.equals(getUserTagsBeans(), that.getUserTagsBeans()) ? false : true;
    }

    public List<ModuleAdsBean> getActivityBean() {
        return activityBean;
    }

    public CommodityBean getCommodityBean() {
        return commodityBean;
    }

    public List<MindDepressBean> getMindDepressBeanList() {
        return mindDepressBeanList;
    }

    public MindTestBean getMindTestBean() {
        return mindTestBean;
    }

    public List<MusicListBean> getMusicListBeanList() {
        return musicListBeanList;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public List<PlanRecBean> getPlanRecBeans() {
        return planRecBeans;
    }

    public RecommendBean2 getRecommendBean() {
        return recommendBean;
    }

    public List<UserTagsBean> getUserTagsBeans() {
        return userTagsBeans;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, so objects that are equal by equals get the same
        // hash. A list's hash changes if the list is modified after being set, which matters while
        // a wrapper sits in a hash-based collection.
        return Objects.hash(getCommodityBean(), getNewsBean(), getPlanRecBeans(), getActivityBean(), getRecommendBean(), getMindDepressBeanList(), getMindTestBean(), getMusicListBeanList(), getUserTagsBeans());
    }

    public void setActivityBean(List<ModuleAdsBean> activityBean) {
        this.activityBean = activityBean;
    }

    public void setCommodityBean(CommodityBean commodityBean) {
        this.commodityBean = commodityBean;
    }

    public void setMindDepressBeanList(List<MindDepressBean> mindDepressBeanList) {
        this.mindDepressBeanList = mindDepressBeanList;
    }

    public void setMindTestBean(MindTestBean mindTestBean) {
        this.mindTestBean = mindTestBean;
    }

    public void setMusicListBeanList(List<MusicListBean> musicListBeanList) {
        this.musicListBeanList = musicListBeanList;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    public void setPlanRecBeans(List<PlanRecBean> planRecBeans) {
        this.planRecBeans = planRecBeans;
    }

    public void setRecommendBean(RecommendBean2 recommendBean) {
        this.recommendBean = recommendBean;
    }

    public void setUserTagsBeans(List<UserTagsBean> userTagsBeans) {
        this.userTagsBeans = userTagsBeans;
    }
}
