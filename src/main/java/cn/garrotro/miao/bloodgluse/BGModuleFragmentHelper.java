/*
 * Builds the blood glucose home page out of fragments and updates it from a BGHomeBeanWrapper. The
 * constructor creates the seven fragments with fixed titles and codes. It then calls init, which
 * adds one FrameLayout with a generated id per section to the given container and adds five of the
 * fragments. Each refreshInterface call runs one fragment transaction: it pushes data into the
 * fragments, attaches sections that have content and detaches empty or null ones. The plan
 * recommendation and service fragments are added only when their data first appears, into
 * containers that init kept for them.
 */
package cn.garrotro.miao.bloodgluse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import cn.garrotro.miao.module_home.BaseModuleFiller;
import cn.garrotro.miao.module_home.component.ActivityFragment;
import cn.garrotro.miao.module_home.component.BGFragment;
import cn.garrotro.miao.module_home.component.CommodityFragment;
import cn.garrotro.miao.module_home.component.NewsFragment;
import cn.garrotro.miao.module_home.component.PlanRecFragment;
import cn.garrotro.miao.module_home.component.ServiceFragment;

import java.util.List;

public class BGModuleFragmentHelper extends BaseModuleFiller<BGHomeBeanWrapper> {

    private BGFragment bgFragment;
    private PlanRecFragment planRecFragment;
    /**
     * safeguardFragment and commodityFragment are both CommodityFragment instances; they differ
     * only in their title and their last argument, "1" or "0".
     */
    private CommodityFragment safeguardFragment;
    private CommodityFragment commodityFragment;
    private NewsFragment newsFragment;
    private ActivityFragment activityFragment;
    private ServiceFragment serviceFragment;

    /**
     * These four containers are kept as fields because refreshInterface needs them later; the
     * other section layouts are used only inside init. spacerContainer never receives a fragment
     * in this class.
     */
    private FrameLayout spacerContainer;
    private FrameLayout planRecContainer;
    private FrameLayout safeguardContainer;
    private FrameLayout serviceContainer;

    /**
     * The fragments must exist before init runs, because init adds them to the transaction. The
     * container is populated as soon as the helper is built.
     */
    public BGModuleFragmentHelper(Activity activity, ViewGroup container, FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
        bgFragment = BGFragment.newInstance();

        planRecFragment = PlanRecFragment.newInstance("血糖改善计划推荐");
        serviceFragment = ServiceFragment.newInstance("血糖医疗服务");
        safeguardFragment = CommodityFragment.newInstance("血糖保障", "6","1");
        newsFragment = NewsFragment.newInstance("血糖学堂", "6");
        commodityFragment = CommodityFragment.newInstance("血糖商品", "6","0");
        activityFragment = ActivityFragment.newInstance("血糖活动");
        init();
    }

    /**
     * All adds go into one transaction that is committed at the end. Each FrameLayout gets its id
     * from ViewCompat.generateViewId before anything refers to it, because FragmentTransaction.add
     * targets a container by id. Layout params -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
     * height.
     */
    @Override
    public void init() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        spacerContainer = new FrameLayout(activity);
        spacerContainer.setId(ViewCompat.generateViewId());
        container.addView(spacerContainer, new ViewGroup.LayoutParams(-1, -2));
        FrameLayout bgFrameLayout = new FrameLayout(activity);
        bgFrameLayout.setId(ViewCompat.generateViewId());
        container.addView(bgFrameLayout, new ViewGroup.LayoutParams(-1, -2));
        transaction.add(bgFrameLayout.getId(), bgFragment);

        // The plan recommendation and service containers are placed now but left empty, so those
        // sections keep their position when refreshInterface adds their fragments later.
        planRecContainer = new FrameLayout(activity);
        planRecContainer.setId(ViewCompat.generateViewId());
        container.addView(planRecContainer, new ViewGroup.LayoutParams(-1, -2));

        serviceContainer = new FrameLayout(activity);
        serviceContainer.setId(ViewCompat.generateViewId());
        container.addView(serviceContainer, new ViewGroup.LayoutParams(-1, -2));

        safeguardContainer = new FrameLayout(activity);
        safeguardContainer.setId(ViewCompat.generateViewId());
        container.addView(safeguardContainer, new ViewGroup.LayoutParams(-1, -2));
        transaction.add(safeguardContainer.getId(), safeguardFragment);

        FrameLayout newsLayout = new FrameLayout(activity);
        newsLayout.setId(ViewCompat.generateViewId());
        container.addView(newsLayout, new ViewGroup.LayoutParams(-1, -2));
        transaction.add(newsLayout.getId(), newsFragment);
        FrameLayout commodityLayout = new FrameLayout(activity);
        commodityLayout.setId(ViewCompat.generateViewId());
        container.addView(commodityLayout, new ViewGroup.LayoutParams(-1, -2));
        transaction.add(commodityLayout.getId(), commodityFragment);
        FrameLayout activityLayout = new FrameLayout(activity);
        activityLayout.setId(ViewCompat.generateViewId());
        container.addView(activityLayout, new ViewGroup.LayoutParams(-1, -2));
        transaction.add(activityLayout.getId(), activityFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state; the cost is that this transaction may not be restored with that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void refreshInterface(BGHomeBeanWrapper data) {
        // A null wrapper leaves the page unchanged and starts no transaction.
        if (data == null) return;
        // The attach, detach and add calls below are collected in this transaction and take effect
        // together at the final commit. The setter calls on fragments run right away.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<BGHistoryBean> bgHistoryBean = data.getBgHistoryBean();
        // A null list leaves bgFragment's earlier data in place; only non-null sections are pushed
        // into it.
        if (bgHistoryBean!=null)
            bgFragment.setBgHistoryList(bgHistoryBean);
        List<DrugHist> drugHistList = data.getDrugHistList();
        if (drugHistList!=null)
            bgFragment.setDrugHistList(drugHistList);
        List<DrugPlanBean> drugPlanBeanList = data.getDrugPlanBeanList();
        if (drugPlanBeanList!=null)
            bgFragment.setDrugPlanBeanList(drugPlanBeanList);

        NewsBean newsBean = data.getNewsBean();
        if (newsBean!= null){
            List<NewsBean.DataBean> newsResult = newsBean.getData();
            if (newsResult != null){
                // News is shown only when the response has at least one item. For example, 3 items
                // attach the fragment if it is detached and pass the bean on, while 0 items, a
                // null list or a null bean detach it.
                int nSize =newsResult.size();
                if (nSize > 0){
                    if (newsFragment.isDetached())
                        transaction.attach(newsFragment);
                    newsFragment.setNewsBean(newsBean);
                }else if (!newsFragment.isDetached()){
                    transaction.detach(newsFragment);
                }

            }else if (!newsFragment.isDetached()){
                transaction.detach(newsFragment);
            }
        }else if (!newsFragment.isDetached()){
            transaction.detach(newsFragment);
        }

        // The activity and commodity sections follow the same rule: a non-empty list attaches the
        // fragment and passes the data, and anything else detaches it.
        List<ModuleAdsBean> activityResult = data.getActivityBean();
        if (activityResult != null){
            if (activityResult.size() > 0) {
                if (activityFragment.isDetached())
                    transaction.attach(activityFragment);
                activityFragment.setActivityBean(activityResult);
            }else {
                transaction.detach(activityFragment);
            }
        }else {
            transaction.detach(activityFragment);
        }

        CommodityBean commodityResult = data.getCommodityBean();
        if (commodityResult != null){
            List<CommodityBean.DataBean> commResult = commodityResult.getData();
            if (commResult!=null){
                if (commResult.size() > 0){
                    if (commodityFragment.isDetached())
                        transaction.attach(commodityFragment);
                    commodityFragment.setCommodityBean(commodityResult);
                }else {
                    transaction.detach(commodityFragment);
                }
            }else {
                transaction.detach(commodityFragment);
            }
        }else {
            transaction.detach(commodityFragment);
        }

        List<PlanRecBean> planRecBeans = data.getPlanRecBeans();
        if (planRecBeans != null){
            if(planRecBeans.size() > 0){
                // planRecFragment is not added in init, so the first non-empty list adds it to
                // planRecContainer; attach is then called in every case.
                if (!planRecFragment.isAdded())
                    transaction.add(planRecContainer.getId(),planRecFragment);
                transaction.attach(planRecFragment);
                planRecFragment.setPlanRecBeans(planRecBeans);
            }else {
                transaction.detach(planRecFragment);
            }
        }else {
            transaction.detach(planRecFragment);
        }

        List<UserTagsBean> userTagsBeans = data.getUserTagsBeans();
        // initialized becomes true when the user has no tags (null or empty list) and false
        // otherwise. It decides below whether the service and safeguard sections may appear, and
        // it is passed to bgFragment.setBgHeadBean.
        initialized = userTagsBeans == null || userTagsBeans.size() <= 0;

        ServiceStateBean serviceStateBean = data.getServiceStateBean();
        // When tags exist, the service fragment is added on first use and attached whenever a
        // state bean is present. A null state bean leaves the service fragment as it was.
        if (!initialized){
            if (serviceStateBean!=null){
                if (!serviceFragment.isAdded())
                    transaction.add(serviceContainer.getId(), serviceFragment);
                if (serviceFragment.isDetached())
                    transaction.attach(serviceFragment);
                serviceFragment.setServiceStateBean(serviceStateBean);
            }
            BSafeguardBean safeguardBean = data.getSafeguardBean();
            if (safeguardBean!=null){
                List<CommodityBean.DataBean> safeGardResult = safeguardBean.getData();
                if (safeGardResult!=null){
                    // Same rule as the commodity section: a non-empty data list attaches the
                    // safeguard fragment and passes the bean on, and an empty or missing one
                    // detaches it.
                    if (safeGardResult.size() > 0){
                        if (!safeguardFragment.isAdded())
                            transaction.add(safeguardContainer.getId(),safeguardFragment);
                        if (safeguardFragment.isDetached())
                            transaction.attach(safeguardFragment);
                        safeguardFragment.setSafeGard(safeguardBean);
                    }else {
                        transaction.detach(safeguardFragment);
                    }
                }else {
                    transaction.detach(safeguardFragment);
                }
            }else {
                transaction.detach(safeguardFragment);
            }
        }else {
            // Without tags, both sections are detached even if their data was fetched.
            transaction.detach(safeguardFragment);
            transaction.detach(serviceFragment);
        }

        ConsultationHistory consultationHostory = data.getConsultationHostory();
        if (consultationHostory!= null){
            bgFragment.setConsultationHostory(consultationHostory);
        }
        ValidityDateBean validityDateBean = data.getValidityDateBean();
        if (validityDateBean!=null){
            bgFragment.setValidityDateBean(validityDateBean);
        }

        // bgFragment receives the head bean together with the initialized flag computed from the
        // tag list.
        BGHeadBean bgHeadBean = data.getBgHeadBean();
         if (bgHeadBean!=null){
            bgFragment.setBgHeadBean(bgHeadBean,initialized);
        }

        BGHomeData bgHomeData = data.getBgHomeData();
        if (bgHomeData!=null){
            bgFragment.setBgHomeData(bgHomeData);
        }

        transaction.commitAllowingStateLoss();
    }
}
