/*
 * Builds the sleep home page's card stack and fills it with data. init creates one FrameLayout
 * slot per module inside the given container and adds the head, news, commodity and activity
 * fragments in a single transaction. The plan and service slots stay empty until data arrives.
 * refreshInterface takes one SleepHomeBeanWrapper, hands each module's data to its fragment, and
 * attaches or detaches the news, activity, commodity, plan and service cards so that a module with
 * no content is hidden. All of one refresh's changes are committed as one transaction. The
 * constructor runs init first, because refreshInterface relies on the slot ids and added fragments
 * that init sets up.
 */
package cn.garrotro.miao.sleep;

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
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.SleepAlarmBean;
import cn.garrotro.data.entity.SleepHeadDBBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.miao.module_home.BaseModuleFiller;
import cn.garrotro.miao.module_home.component.ActivityFragment;
import cn.garrotro.miao.module_home.component.CommodityFragment;
import cn.garrotro.miao.module_home.component.NewsFragment;
import cn.garrotro.miao.module_home.component.PlanRecFragment;
import cn.garrotro.miao.module_home.component.ServiceFragment;
import cn.garrotro.miao.module_home.component.SleepHeadFragment;

import java.util.List;

/**
 * 描    述：整合模块card卡片，绑定数据
 * 供framlayout填充fragment
 */

public class SleepModuleFragmentHelper extends BaseModuleFiller<SleepHomeBeanWrapper> {

    /**
     * Each card fragment is created once with the helper and reused on every refresh.
     * refreshInterface only sets data on these instances and attaches or detaches them; it never
     * creates new ones.
     */
    private SleepHeadFragment sleepHeadFragment = SleepHeadFragment.newInstance();
    private PlanRecFragment planRecFragment = PlanRecFragment.newInstance("睡眠改善计划推荐");
    private ServiceFragment serviceFragment = ServiceFragment.newInstance("睡眠医疗服务");
    private NewsFragment newsFragment = NewsFragment.newInstance("睡眠学堂", "3");
    private CommodityFragment commodityFragment = CommodityFragment.newInstance("睡眠商品", "3", "0");
    private ActivityFragment activityFragment = ActivityFragment.newInstance("睡眠活动");
    /**
     * planRecContainer and serviceContainer are kept as fields because their fragments are only
     * added later, in refreshInterface, and need these slot ids. The other slots are used only
     * during init.
     */
    private FrameLayout topContainer, planRecContainer, serviceContainer;

    public SleepModuleFragmentHelper(Activity activity, ViewGroup container, FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
        init();
    }


    /**
     * 初始化view
     */
    @Override
    public void init() {
        // Every add in init goes into this one transaction, so all the fragments are placed
        // together when it commits at the end.
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Each slot fills the container's width and takes its height from its content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Children are appended in call order, so the order of these addView calls sets the order
        // of the cards in container.
        topContainer = new FrameLayout(activity);
        // generateViewId gives each slot a unique id, which transaction.add needs in order to find
        // the slot to put a fragment in.
        topContainer.setId(ViewCompat.generateViewId());
        container.addView(topContainer, params);

        //数据模块填充
        FrameLayout head = new FrameLayout(activity);
        head.setId(ViewCompat.generateViewId());
        container.addView(head, params);
        // The head card is added here at once, and refreshInterface never detaches it.
        transaction.add(head.getId(), sleepHeadFragment);


        //planRecFragment的container
        planRecContainer = new FrameLayout(activity);
        planRecContainer.setId(ViewCompat.generateViewId());
        // No fragment is added to this slot yet; planRecFragment goes in only when a refresh
        // brings a non-empty plan list.
        container.addView(planRecContainer, params);

        //serviceFragment的container
        serviceContainer = new FrameLayout(activity);
        serviceContainer.setId(ViewCompat.generateViewId());
        // This slot stays empty until a refresh has a non-empty tag list and a service state.
        container.addView(serviceContainer, params);

        //newsFragment
        FrameLayout news = new FrameLayout(activity);
        news.setId(ViewCompat.generateViewId());
        container.addView(news, params);
        transaction.add(news.getId(), newsFragment);

        //commodityFragment
        FrameLayout commodity = new FrameLayout(activity);
        commodity.setId(ViewCompat.generateViewId());
        container.addView(commodity, params);
        transaction.add(commodity.getId(), commodityFragment);

        //activityFragment
        FrameLayout act = new FrameLayout(activity);
        act.setId(ViewCompat.generateViewId());
        container.addView(act, params);
        transaction.add(act.getId(), activityFragment);
        // commitAllowingStateLoss lets init run even after the activity has saved its state, at
        // the cost that this transaction may be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 刷新界面
     */
    @Override
    public void refreshInterface(SleepHomeBeanWrapper data) {
        //数据绑定
        if(data == null) return;

        // Every add, attach and detach for this refresh is collected here and committed once at
        // the end.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //sleepHeadFragment
        SleepAlarmBean sleepAlarmBean = data.getSleepAlarmBean();
        SleepHeadDBBean sleepHeadDBBean = data.getSleepHeadDBBean();
        data.getSleepHistoryBean();

        // A null alarm or head value leaves the head fragment's earlier value in place instead of
        // clearing it.
        if(sleepAlarmBean != null){
            sleepHeadFragment.setSleepAlarmBean(sleepAlarmBean);
        }
        if(sleepHeadDBBean != null){
            sleepHeadFragment.setSleepHeadDBBean(sleepHeadDBBean);
        }

        NewsBean newsBean = data.getNewsBean();
        if(newsBean != null){
            List<NewsBean.DataBean> arrayList = newsBean.getData();
            // Example: a news bean whose list holds 3 items reattaches the card if it was detached
            // and then passes the bean on. An empty list or a null bean detaches the card if it is
            // still attached.
            if(arrayList != null && arrayList.size() > 0){
                if(newsFragment.isDetached()) transaction.attach(newsFragment);
                newsFragment.setNewsBean(newsBean);
            }else{
                if(!newsFragment.isDetached()) transaction.detach(newsFragment);
            }
        }else{
            if(!newsFragment.isDetached()) transaction.detach(newsFragment);
        }

        List<ModuleAdsBean> activityBeanList = data.getActivityBean();
        if(activityBeanList != null){
            // A non-empty activity list reattaches the card and passes it the list; an empty or
            // null list detaches the card.
            if(activityBeanList.size() > 0){
                if(activityFragment.isDetached()) transaction.attach(activityFragment);
                activityFragment.setActivityBean(activityBeanList);
            }else{
                transaction.detach(activityFragment);
            }
        }else{
            transaction.detach(activityFragment);
        }

        CommodityBean commodityBean = data.getCommodityBean();
        if(commodityBean != null){
            List<CommodityBean.DataBean> commodity = commodityBean.getData();
            // The commodity card follows the same rule, keyed on the size of the bean's data list.
            if(commodity != null && commodity.size() > 0){
                if(commodityFragment.isDetached()) transaction.attach(commodityFragment);
                commodityFragment.setCommodityBean(commodityBean);
            }else{
                transaction.detach(commodityFragment);
            }
        }else{
            transaction.detach(commodityFragment);
        }

        List<PlanRecBean> planRecBeans = data.getPlanRecBeans();
        if(planRecBeans != null){
            if(planRecBeans.size() > 0){
                // The first non-empty plan list adds the fragment into planRecContainer. Later
                // refreshes find it already added and only reattach it if an earlier refresh
                // detached it.
                if (!planRecFragment.isAdded()) transaction.add(planRecContainer.getId(), planRecFragment);
                if(planRecFragment.isDetached()) transaction.attach(planRecFragment);
                planRecFragment.setPlanRecBeans(planRecBeans);
            }else{
                transaction.detach(planRecFragment);
            }
        }else{
            transaction.detach(planRecFragment);
        }

        List<UserTagsBean> userTagsBeans = data.getUserTagsBeans();
        // initialized is true for a null or empty tag list.
        initialized = !(userTagsBeans != null && userTagsBeans.size() > 0);

        ServiceStateBean serviceStateBean = data.getServiceStateBean();
        // The service card is shown only when the tag list is non-empty and a service state is
        // present. Example: one tag with a null state matches neither branch, so the service card
        // keeps whatever state it had.
        if(!initialized){
            if(serviceStateBean != null){
                if(!serviceFragment.isAdded()) transaction.add(serviceContainer.getId(), serviceFragment);
                if(serviceFragment.isDetached()) transaction.attach(serviceFragment);
                serviceFragment.setServiceStateBean(serviceStateBean);
            }
        }else{
            transaction.detach(serviceFragment);
        }
        // The transaction is committed even when this refresh changed nothing.
        transaction.commitAllowingStateLoss();
    }
}
