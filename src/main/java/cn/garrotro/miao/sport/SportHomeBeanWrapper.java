/*
 * Plain holder for everything the sport home page shows. SportRepository creates one per fetch and
 * fills each field from the network or device result whose payload has the matching type.
 * SportModuleFragmentHelper.refreshInterface reads it to fill, show or hide the page sections. A
 * field stays null when its request failed or returned nothing, and also when a list came back
 * empty. No copying or checking is done.
 */
package cn.garrotro.miao.sport;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.SportDeviceCountBean;
import cn.garrotro.data.entity.SportHeadDataBean;
import cn.garrotro.data.entity.SportHistoryBean;
import cn.garrotro.data.entity.SportUserBean;
import cn.garrotro.data.entity.UserTagsBean;

import java.util.List;

public class SportHomeBeanWrapper {

    private SportDeviceCountBean sportDeviceCountBean;
    private SportHistoryBean sportHistoryBean;
    /**
     * Only tested for emptiness: refreshInterface uses it to set the initialized flag, and no
     * section shows its contents.
     */
    private List<UserTagsBean> userTagsBeans;
    private List<PlanRecBean> planRecBeans;
    private NewsBean newsBean;
    private CommodityBean commodityBean;
    /**
     * A list despite the singular name; the activity section is detached when it is null or empty.
     */
    private List<ModuleAdsBean> activityBean;
    private SportUserBean sportUserBean;
    /**
     * May come from the server summary or from totals built from device data, whichever
     * SportRepository received last.
     */
    private SportHeadDataBean sportHeadDataBean;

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

    public SportDeviceCountBean getSportDeviceCountBean() {
        return sportDeviceCountBean;
    }

    public SportHeadDataBean getSportHeadDataBean() {
        return sportHeadDataBean;
    }

    public SportHistoryBean getSportHistoryBean() {
        return sportHistoryBean;
    }

    public SportUserBean getSportUserBean() {
        return sportUserBean;
    }

    public List<UserTagsBean> getUserTagsBeans() {
        return userTagsBeans;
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

    public void setSportDeviceCountBean(SportDeviceCountBean sportDeviceCountBean) {
        this.sportDeviceCountBean = sportDeviceCountBean;
    }

    public void setSportHeadDataBean(SportHeadDataBean sportHeadDataBean) {
        this.sportHeadDataBean = sportHeadDataBean;
    }

    public void setSportHistoryBean(SportHistoryBean sportHistoryBean) {
        this.sportHistoryBean = sportHistoryBean;
    }

    public void setSportUserBean(SportUserBean sportUserBean) {
        this.sportUserBean = sportUserBean;
    }

    public void setUserTagsBeans(List<UserTagsBean> userTagsBeans) {
        this.userTagsBeans = userTagsBeans;
    }
}
