/*
 * Builds a section layout inside a caller-supplied ViewGroup and keeps its fragments in step with
 * each BPHomeBeanWrapper. The constructor calls init, which appends one FrameLayout slot per
 * section in a fixed order and adds the fragments that are always present, all in one transaction.
 * refreshInterface then, in one transaction, passes each fragment its data and attaches or
 * detaches it depending on whether that data is null or empty. It adds the plan recommendation and
 * service fragments only when they first have data. Both methods commit with
 * commitAllowingStateLoss, so calls made after the host saves state do not throw, but their
 * changes may be lost on restore.
 */
package cn.garrotro.miao.bloodpress;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import cn.garrotro.miao.module_home.BaseModuleFiller;
import cn.garrotro.miao.module_home.component.ActivityFragment;
import cn.garrotro.miao.module_home.component.BPHeadFragment;
import cn.garrotro.miao.module_home.component.CommodityFragment;
import cn.garrotro.miao.module_home.component.NewsFragment;
import cn.garrotro.miao.module_home.component.PlanRecFragment;
import cn.garrotro.miao.module_home.component.ServiceFragment;

import java.util.List;

public class BPModuleFragmentHelper extends BaseModuleFiller<BPHomeBeanWrapper> {
    /**
     * Field initializers run after the super constructor returns and before the constructor calls
     * init, so every fragment here already exists when init adds it.
     */
    private BPHeadFragment bpHeadFragment = BPHeadFragment.newInstance();
    private FrameLayout serviceLayout;
    private FrameLayout safeGuardLayout;
    /**
     * Not added in init. refreshInterface adds it into planRecLayout the first time a non-empty
     * plan list arrives.
     */
    private PlanRecFragment planRecFragment = PlanRecFragment.newInstance("血压改善计划推荐");
    /**
     * Like planRecFragment, it is added later into serviceLayout, and only when user tags are
     * non-empty and a service state is present.
     */
    private ServiceFragment serviceFragment = ServiceFragment.newInstance("血压医疗服务");
    /**
     * Added in init, so the isAdded check in refreshInterface normally skips adding it again.
     */
    private CommodityFragment safeGuardFragment = CommodityFragment.newInstance("血压保障",
            "5", "1");
    private NewsFragment newsFragment = NewsFragment.newInstance("血压学堂",
            "5");
    private CommodityFragment commodityFragment = CommodityFragment.newInstance("血压商品",
            "5", "0");
    private ActivityFragment activityFragment = ActivityFragment.newInstance("血压活动");
    /**
     * Kept as a field because refreshInterface needs its id to add planRecFragment later.
     * serviceLayout and safeGuardLayout are kept for the same reason.
     */
    private FrameLayout planRecLayout;
    private FrameLayout topLayout;

    public BPModuleFragmentHelper(Activity activity, ViewGroup container, FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
        init();
    }

    @Override
    public void init() {
        // A single transaction so that all of init's fragment adds are committed together.
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        // Full width and content height, so a slot with no attached fragment takes no height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayout = new FrameLayout(activity);
        // The transaction's add calls locate each container by id in the view hierarchy, so every
        // slot needs a unique generated id.
        topLayout.setId(ViewCompat.generateViewId());
        // Slots are appended in this order, which fixes the on-screen order of the sections even
        // for fragments added later.
        container.addView(topLayout, layoutParams);
        FrameLayout bpHeadContainer = new FrameLayout(activity);
        bpHeadContainer.setId(ViewCompat.generateViewId());
        container.addView(bpHeadContainer, layoutParams);
        fragmentTransaction.add(bpHeadContainer.getId(), bpHeadFragment);
        // Only the slot is created here. Its fragment waits for data in refreshInterface.
        planRecLayout = new FrameLayout(activity);
        planRecLayout.setId(ViewCompat.generateViewId());
        container.addView(planRecLayout, layoutParams);
        //添加服务
        serviceLayout = new FrameLayout(activity);
        serviceLayout.setId(ViewCompat.generateViewId());
        container.addView(serviceLayout, layoutParams);
        //添加保障
        safeGuardLayout = new FrameLayout(activity);
        safeGuardLayout.setId(ViewCompat.generateViewId());
        container.addView(safeGuardLayout, layoutParams);
        fragmentTransaction.add(safeGuardLayout.getId(), safeGuardFragment);
        //添加学堂
        FrameLayout newsFragmentContainer = new FrameLayout(activity);
        newsFragmentContainer.setId(ViewCompat.generateViewId());
        container.addView(newsFragmentContainer, layoutParams);
        fragmentTransaction.add(newsFragmentContainer.getId(), newsFragment);
        //添加商品
        FrameLayout commodityFragmentContainer = new FrameLayout(activity);
        commodityFragmentContainer.setId(ViewCompat.generateViewId());
        container.addView(commodityFragmentContainer, layoutParams);
        fragmentTransaction.add(commodityFragmentContainer.getId(), commodityFragment);
        //添加活动
        FrameLayout activityFragmentContainer = new FrameLayout(activity);
        activityFragmentContainer.setId(ViewCompat.generateViewId());
        container.addView(activityFragmentContainer, layoutParams);
        fragmentTransaction.add(activityFragmentContainer.getId(), activityFragment);
        // The commit runs asynchronously, so the fragments' views appear only when the manager
        // executes the transaction.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void refreshInterface(BPHomeBeanWrapper data) {
        // A null wrapper leaves every section exactly as the previous refresh left it.
        if (data == null)
            return;
        // The add, attach and detach calls below are queued and take effect together at the final
        // commit. Setter calls on fragments, by contrast, take effect immediately, even on
        // fragments still waiting to be attached.
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        //血压监测
        List<BPHistory> bpHistoryList = data.getBpHistoryList();
        // A null part keeps the head fragment's previous value rather than clearing it. The same
        // holds for every head-fragment setter in this method.
        if (bpHistoryList != null)
            bpHeadFragment.setBpHistoryList(bpHistoryList);
        //服药记录
        List<DrugHist> drugHistList = data.getDrugHistList();
        if (drugHistList != null)
            bpHeadFragment.setDrugHistList(drugHistList);
        List<DrugPlanBean> drugPlanBeanList = data.getDrugPlanBeanList();
        if (drugPlanBeanList != null)
            bpHeadFragment.setDrugPlanBeanList(drugPlanBeanList);

        NewsBean newsBean = data.getNewsBean();
        if (newsBean != null) {
            List<NewsBean.DataBean> dataBean = newsBean.getData();

            // For example, data of size 3 attaches the section if it was detached and passes the
            // bean in. Size 0, a null list or a null bean detaches it.
            if (dataBean != null && dataBean.size() > 0) {
                // isDetached reports committed state, so this check reflects earlier refreshes,
                // not calls queued in this transaction.
                if (newsFragment.isDetached()) {
                    fragmentTransaction.attach(newsFragment);
                }
                newsFragment.setNewsBean(newsBean);
            } else {

                if (!newsFragment.isDetached())
                    fragmentTransaction.detach(newsFragment);
            }
        } else {
            if (!newsFragment.isDetached())
                fragmentTransaction.detach(newsFragment);
        }

        List<ModuleAdsBean> activityBean = data.getActivityBean();
        if (activityBean != null) {
            if (activityBean.size() > 0) {
                if (activityFragment.isDetached()) {
                    fragmentTransaction.attach(activityFragment);
                }
                activityFragment.setActivityBean(activityBean);
            } else {
                fragmentTransaction.detach(activityFragment);
            }
        } else {
            fragmentTransaction.detach(activityFragment);
        }

        CommodityBean commodityBean = data.getCommodityBean();
        if (commodityBean != null) {
            List<CommodityBean.DataBean> dataBean = commodityBean.getData();
            if (dataBean != null && dataBean.size() > 0) {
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

                // The first non-empty list adds the fragment into its slot. The attach that
                // follows runs every time, but the fragment manager ignores it for a fragment that
                // is not detached.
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
        // Stored in the inherited field, so the value outlives this call; it is true when tags are
        // null or empty. For example, an empty tag list detaches both the service and safeguard
        // sections even if a service state and safeguard goods arrived.
        initialized = (userTagsBeans == null || userTagsBeans.size() <= 0);

        ServiceStateBean serviceStateBean = data.getServiceStateBean();
        if (initialized) {
            fragmentTransaction.detach(safeGuardFragment);
            fragmentTransaction.detach(serviceFragment);
        } else {
            // If tags are present but there is no service state, the service fragment is neither
            // added nor detached and keeps its last state.
            if (serviceStateBean != null) {
                if (!serviceFragment.isAdded()) {
                    fragmentTransaction.add(serviceLayout.getId(), serviceFragment);
                }

                if (serviceFragment.isDetached()) {
                    fragmentTransaction.attach(serviceFragment);
                }
                serviceFragment.setServiceStateBean(serviceStateBean);
            }

            BSafeguardBean safeguardBean = data.getSafeguardBean();
            if (safeguardBean != null) {

                List<CommodityBean.DataBean> dataBean = safeguardBean.getData();

                if (dataBean != null && dataBean.size() > 0) {
                    // safeGuardFragment is added in init, so this add runs only if it has since
                    // been removed from the manager.
                    if (!safeGuardFragment.isAdded()) {
                        fragmentTransaction.add(safeGuardLayout.getId(), safeGuardFragment);
                    }

                    if (safeGuardFragment.isDetached()) {
                        fragmentTransaction.attach(safeGuardFragment);
                    }
                    safeGuardFragment.setSafeGard(safeguardBean);
                } else {
                    fragmentTransaction.detach(safeGuardFragment);
                }
            } else {
                fragmentTransaction.detach(safeGuardFragment);
            }
        }

        BPHeadBean bpHeadBean = data.getBpHeadBean();
        if (bpHeadBean != null) {
            bpHeadFragment.setBpHeadBean(bpHeadBean);
        }
        BGHeadBean bgHeadBean = data.getBgHeadBean();
        if (bgHeadBean != null) {
            bpHeadFragment.setBgHeadBean(bgHeadBean);
        }
        ConsultationHistory consultationHostory = data.getConsultationHostory();
        if (consultationHostory != null) {
            bpHeadFragment.setConsultationHostory(consultationHostory);
        }
        ValidityDateBean validityDateBean = data.getValidityDateBean();
        if (validityDateBean != null) {
            bpHeadFragment.setValidityDateBean(validityDateBean);
        }

        // commitAllowingStateLoss lets a refresh that arrives after the host saved its state
        // proceed without an exception. The cost is that those changes are not restored
        // afterwards.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
