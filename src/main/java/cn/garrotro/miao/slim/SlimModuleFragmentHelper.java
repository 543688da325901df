/*
 * Builds the slimming home page as a column of frame containers and shows or hides one fragment
 * per section according to fetched data. init is called from the constructor. It adds the
 * containers in display order and commits the head, news, commodity and activity fragments. The
 * plan and service fragments are added later, only once data for them arrives. refreshInterface
 * applies one SlimHomeBeanWrapper in a single transaction: each list section is attached when its
 * data is non-empty and detached when that data is null or empty. The service section is hidden
 * when there are no user tags and shown only when a service state is present, while the head
 * fragment simply receives whatever values exist.
 */
package cn.garrotro.miao.slim;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import cn.garrotro.miao.module_home.BaseModuleFiller;
import cn.garrotro.miao.module_home.component.ActivityFragment;
import cn.garrotro.miao.module_home.component.CommodityFragment;
import cn.garrotro.miao.module_home.component.NewsFragment;
import cn.garrotro.miao.module_home.component.PlanRecFragment;
import cn.garrotro.miao.module_home.component.ServiceFragment;
import cn.garrotro.miao.module_home.component.SlimHeadFragment;

import java.util.List;

public class SlimModuleFragmentHelper extends BaseModuleFiller<SlimHomeBeanWrapper> {

    private FrameLayout headLayout;


    /**
     * Created with the helper and reused by every refresh, as are the other fragments below.
     */
    private SlimHeadFragment headFragment = SlimHeadFragment.newInstance();

    private FrameLayout planRecLayout;
    private PlanRecFragment planRecFragment = PlanRecFragment.newInstance("瘦身改善计划推荐");

    private FrameLayout serviceLayout;
    private ServiceFragment serviceFragment = ServiceFragment.newInstance("瘦身医疗服务");

    private NewsFragment newsFragment = NewsFragment.newInstance("瘦身学堂", "7");

    private CommodityFragment commodityFragment = CommodityFragment.newInstance("瘦身商品", "7", "0");

    private ActivityFragment activityFragment = ActivityFragment.newInstance("瘦身活动");


    public SlimModuleFragmentHelper(Activity activity, ViewGroup container, FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
        // init reads activity, container and fragmentManager, so the base constructor must have
        // set them first.
        init();
    }

    @Override
    public void init() {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Shared by every container: full width and content height, so a frame holding no fragment
        // view collapses to zero height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headLayout = new FrameLayout(activity);
        // Fragment transactions find their container by view id, so each frame needs its own
        // generated id.
        headLayout.setId(ViewCompat.generateViewId());
        container.addView(headLayout, params);

        FrameLayout headFragmentLayout = new FrameLayout(activity);
        headFragmentLayout.setId(ViewCompat.generateViewId());
        container.addView(headFragmentLayout, params);
        fragmentTransaction.add(headFragmentLayout.getId(), headFragment);


        // plan and service fragments are added on refresh, once their data is present
        planRecLayout = new FrameLayout(activity);
        planRecLayout.setId(ViewCompat.generateViewId());
        // Added now while still empty, so the plan section keeps its place between head and
        // service once its fragment arrives.
        container.addView(planRecLayout, params);

        serviceLayout = new FrameLayout(activity);
        serviceLayout.setId(ViewCompat.generateViewId());
        container.addView(serviceLayout, params);

        FrameLayout newsLayout = new FrameLayout(activity);
        newsLayout.setId(ViewCompat.generateViewId());
        container.addView(newsLayout, params);
        fragmentTransaction.add(newsLayout.getId(), newsFragment);


        FrameLayout shopLayout = new FrameLayout(activity);
        shopLayout.setId(ViewCompat.generateViewId());
        container.addView(shopLayout, params);
        fragmentTransaction.add(shopLayout.getId(), commodityFragment);


        FrameLayout activityLayout = new FrameLayout(activity);
        activityLayout.setId(ViewCompat.generateViewId());
        container.addView(activityLayout, params);
        fragmentTransaction.add(activityLayout.getId(), activityFragment);


        // Allows the commit after the host's state is saved, at the cost that these additions may
        // be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void refreshInterface(SlimHomeBeanWrapper data) {
        if (data == null) {
            // A null wrapper leaves every section as it was.
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


        FatHeadDBBean fatHeadDBBean = data.getFatHeadDBBean();
        if (fatHeadDBBean != null) {
            // Head values are only overwritten, never cleared: a null here keeps whatever an
            // earlier refresh set.
            headFragment.setFatHeadDBBean(fatHeadDBBean);
        }

        FatHistoryBean fatHistoryBean = data.getFatHistoryBean();
        if (fatHistoryBean != null){
            headFragment.setFatHistoryBean(fatHistoryBean);
        }


        WeightHeadDBBean weightHeadDBBean = data.getWeightHeadDBBean();
        if(weightHeadDBBean != null){
            headFragment.setWeightHeadDBBean(weightHeadDBBean);
        }

        WeightHistoryBean weightHistoryBean = data.getWeightHistorybean();
        if(weightHistoryBean != null){
            headFragment.setWeightHistoryBean(weightHistoryBean);
        }



        NewsBean newsBean = data.getNewsBean();
        if (newsBean != null) {
            List<NewsBean.DataBean> list = newsBean.getData();
            if (list != null && list.size() > 0) {
                // Attaches only when detached and detaches only when attached, so repeated
                // refreshes with the same outcome change nothing.
                if (newsFragment.isDetached()) {
                    fragmentTransaction.attach(newsFragment);
                }
                // The bean goes to the fragment at once; the transaction only changes whether its
                // view is attached.
                newsFragment.setNewsBean(newsBean);
            } else {
                if (!newsFragment.isDetached()) fragmentTransaction.detach(newsFragment);
            }
        } else {
            if (!newsFragment.isDetached()) fragmentTransaction.detach(newsFragment);
        }


        List<ModuleAdsBean> activityBean = data.getActivityBean();
        if (activityBean != null) {
            if (activityBean.size() > 0) {
                if (activityFragment.isDetached()) {
                    fragmentTransaction.attach(activityFragment);
                }
                activityFragment.setActivityBean(activityBean);
            } else {
                // Unlike news, the activity and commodity sections are detached without checking
                // their current state.
                fragmentTransaction.detach(activityFragment);
            }
        } else {
            fragmentTransaction.detach(activityFragment);
        }


        CommodityBean commodityBean = data.getCommodityBean();
        if (commodityBean != null) {
            List<CommodityBean.DataBean> list = commodityBean.getData();
            if (list != null && list.size() > 0) {
                if (commodityFragment.isDetached()) {
                    fragmentTransaction.attach(commodityFragment);
                }
                commodityFragment.setCommodityBean(commodityBean);
            } else {
                fragmentTransaction.detach(commodityFragment);
            }
        } else {
            fragmentTransaction.detach(commodityFragment);
        }
        List<PlanRecBean> planRecBeans = data.getPlanRecBeans();
        if (planRecBeans != null) {
            if (planRecBeans.size() > 0) {
                // The plan fragment is added on its first non-empty list; later calls only attach
                // it.
                if (!planRecFragment.isAdded()) {
                    fragmentTransaction.add(planRecLayout.getId(), planRecFragment);
                }
                fragmentTransaction.attach(planRecFragment);
                planRecFragment.setPlanRecBeans(planRecBeans);
            } else {
                fragmentTransaction.detach(planRecFragment);
            }
        } else {
            fragmentTransaction.detach(planRecFragment);
        }

        List<UserTagsBean> userTagsBeans = data.getUserTagsBeans();
        // initialized, a base field, becomes true when there are no user tags, for example a null
        // or empty list, and the service section is then detached.
        initialized = userTagsBeans == null || userTagsBeans.size() <= 0;
        ServiceStateBean serviceStateBean = data.getServiceStateBean();
        if (!initialized) {
            // When there are tags but no service state, the service fragment is left exactly as
            // before.
            if (serviceStateBean != null) {
                if (!serviceFragment.isAdded()){
                    fragmentTransaction.add(serviceLayout.getId(), serviceFragment);
                }
                if(serviceFragment.isDetached()){
                    fragmentTransaction.attach(serviceFragment);
                }
                serviceFragment.setServiceStateBean(serviceStateBean);
            }
        } else {
            fragmentTransaction.detach(serviceFragment);
        }

        // Every add, attach and detach from this refresh is committed together.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
