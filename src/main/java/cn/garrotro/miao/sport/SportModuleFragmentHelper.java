/*
 * Lays out and updates the sport home page from a SportHomeBeanWrapper. The constructor creates
 * the section fragments once and calls init, which adds the containers and most fragments in one
 * transaction. Each later refreshInterface call runs a new transaction that attaches and fills the
 * sections that have data and detaches the rest. The head fragment is refreshed every time, and
 * the plan fragment is only added when plan data first arrives.
 */
package cn.garrotro.miao.sport;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.SportDeviceCountBean;
import cn.garrotro.data.entity.SportHeadDataBean;
import cn.garrotro.data.entity.SportHistoryBean;
import cn.garrotro.data.entity.SportUserBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.miao.module_home.BaseModuleFiller;
import cn.garrotro.miao.module_home.component.ActivityFragment;
import cn.garrotro.miao.module_home.component.CommodityFragment;
import cn.garrotro.miao.module_home.component.NewsFragment;
import cn.garrotro.miao.module_home.component.PlanRecFragment;
import cn.garrotro.miao.module_home.component.SportHeadFragment;

import java.util.List;

/**
 * Builds the sport home page as a vertical stack of FrameLayouts in container, one per section. Child
 * order sets the on-screen order. Sections are shown or hidden by attaching or detaching their
 * fragments.
 */
public class SportModuleFragmentHelper extends BaseModuleFiller<SportHomeBeanWrapper> {

    private SportHeadFragment headFragment;
    private PlanRecFragment planRecFragment;
    private NewsFragment newsFragment;
    private CommodityFragment commodityFragment;
    private ActivityFragment activityFragment;

    private FrameLayout headContainer;
    /**
     * Kept as a field because the plan fragment is added to it lazily in refreshInterface rather
     * than in init.
     */
    private FrameLayout planRecContainer;

    public SportModuleFragmentHelper(Activity activity, ViewGroup parent, FragmentManager ft) {
        super(activity,parent,ft);

        headFragment = new SportHeadFragment();
        planRecFragment = PlanRecFragment.newInstance("运动改善计划推荐");
        newsFragment = NewsFragment.newInstance("运动学堂", "1");
        commodityFragment = CommodityFragment.newInstance("运动商品", "1", "0");
        activityFragment = ActivityFragment.newInstance("运动活动");

        // init reads the fragment fields, so they have to be created before this call.
        init();
    }

    @Override
    public void init() {
        // Every add goes into this one transaction and takes effect only at its commit. The
        // containers come out, top to bottom, as head spacer, head, plan, news, commodity and
        // activity.
        FragmentTransaction ftActual = fragmentManager.beginTransaction();

        // One params object is shared by every container: full width and height from content, so a
        // FrameLayout with no fragment view takes no height.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        headContainer = new FrameLayout(activity);
        headContainer.setId(ViewCompat.generateViewId());
        container.addView(headContainer,params);
        FrameLayout headContainer1 = new FrameLayout(activity);
        headContainer1.setId(ViewCompat.generateViewId());
        container.addView(headContainer1,params);
        ftActual.add(headContainer1.getId(),headFragment);

        planRecContainer = new FrameLayout(activity);
        planRecContainer.setId(ViewCompat.generateViewId());
        // No fragment is placed here yet; refreshInterface adds the plan fragment once plan
        // entries first arrive.
        container.addView(planRecContainer,params);

        FrameLayout newsContainer = new FrameLayout(activity);
        newsContainer.setId(ViewCompat.generateViewId());
        container.addView(newsContainer,params);
        ftActual.add(newsContainer.getId(),newsFragment);

        FrameLayout comContainer = new FrameLayout(activity);
        comContainer.setId(ViewCompat.generateViewId());
        container.addView(comContainer,params);
        ftActual.add(comContainer.getId(),commodityFragment);

        FrameLayout actContainer = new FrameLayout(activity);
        actContainer.setId(ViewCompat.generateViewId());
        container.addView(actContainer,params);
        ftActual.add(actContainer.getId(),activityFragment);

        // commitAllowingStateLoss lets the page build even after the activity state has been
        // saved, at the cost of losing these changes if that state is restored.
        ftActual.commitAllowingStateLoss();
    }

    @Override
    public void refreshInterface(SportHomeBeanWrapper data) {
        // A null wrapper leaves the page exactly as it was.
        if(data == null) return;

        FragmentTransaction ftActual = fragmentManager.beginTransaction();

        // A section is shown only when its data has at least one entry. For example, a NewsBean
        // whose data list is empty still detaches the news section, even though the bean itself is
        // present.
        NewsBean newsBean = data.getNewsBean();
        if (newsBean != null) {
            List<NewsBean.DataBean> dataBeans = newsBean.getData();
            if (dataBeans != null && dataBeans.size() > 0 ) {
                if(newsFragment.isDetached()){
                    ftActual.attach(newsFragment);
                }
                newsFragment.setNewsBean(newsBean);
            } else {
                if(!newsFragment.isDetached()){
                    ftActual.detach(newsFragment);
                }
            }
        } else {
            if(!newsFragment.isDetached()){
                ftActual.detach(newsFragment);
            }
        }

        List<ModuleAdsBean> activityBeans = data.getActivityBean();
        if(activityBeans != null) {
            if(activityBeans.size() > 0){
                if(activityFragment.isDetached()){
                    ftActual.attach(activityFragment);
                }
                activityFragment.setActivityBean(activityBeans);
            } else {
                ftActual.detach(activityFragment);
            }
        }else{
            ftActual.detach(activityFragment);
        }

        CommodityBean commodityBean = data.getCommodityBean();
        if (commodityBean != null) {
            List<CommodityBean.DataBean> dataBeans = commodityBean.getData();
            if (dataBeans != null && dataBeans.size() > 0 ) {
                if(commodityFragment.isDetached()){
                    ftActual.attach(commodityFragment);
                }
                commodityFragment.setCommodityBean(commodityBean);
            }else{
                ftActual.detach(commodityFragment);
            }
        }else{
            ftActual.detach(commodityFragment);
        }

        List<PlanRecBean> planRecBeans = data.getPlanRecBeans();
        if (planRecBeans != null ) {
            if(planRecBeans.size() > 0 ){
                // On the first refresh with plan entries the fragment is added into
                // planRecContainer; later refreshes only attach it and hand it the new list.
                if(!planRecFragment.isAdded()){
                    ftActual.add(planRecContainer.getId(), planRecFragment);
                }
                ftActual.attach(planRecFragment);
                planRecFragment.setPlanRecBeans(planRecBeans);
            }else{
                ftActual.detach(planRecFragment);
            }
        }else{
            ftActual.detach(planRecFragment);
        }

        // Sets the inherited initialized flag: false when at least one user tag came back, true
        // when the list is null or empty.
        List<UserTagsBean> userTagsBeans = data.getUserTagsBeans();
        if (userTagsBeans != null && userTagsBeans.size() > 0) {
            initialized = false;
        } else {
            initialized = true;
        }

        // The head fragment is refreshed on every call and receives null for any value the fetch
        // did not produce.
        SportHeadDataBean sportHeadDataBean = data.getSportHeadDataBean();
        SportHistoryBean sportHistoryBean = data.getSportHistoryBean();
        headFragment.refreshData(sportHistoryBean,sportHeadDataBean);

        SportDeviceCountBean sportDeviceCountBean = data.getSportDeviceCountBean();
        headFragment.setSportDeviceCountBean(sportDeviceCountBean);

        SportUserBean sportUserBean = data.getSportUserBean();
        headFragment.setUserInfo(sportUserBean);

        // Attach and detach only take effect at this commit, while the data setters above have
        // already run directly on the fragments.
        ftActual.commitAllowingStateLoss();
    }
}
