/*
 * Builds the mind home page out of stacked fragments and refreshes them from a
 * MindHomeBeanWrapper. The constructor creates each section fragment before calling init, because
 * init places them: it appends one FrameLayout per section to the container, in display order, and
 * adds each fragment in one transaction. refreshInterface pushes each non-null part of the wrapper
 * into its fragment and attaches or detaches the sections whose content may be empty. It also
 * starts an async pressure-state request that later swaps the test card.
 */
package cn.garrotro.miao.mind;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.MindDepressBean;
import cn.garrotro.data.entity.MindTestBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.RecommendBean2;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.module_home.BaseModuleFiller;
import cn.garrotro.miao.module_home.component.ActivityFragment;
import cn.garrotro.miao.module_home.component.CommodityFragment;
import cn.garrotro.miao.module_home.component.DepressFragment;
import cn.garrotro.miao.module_home.component.MindDoctorFragment;
import cn.garrotro.miao.module_home.component.MindTestFragment;
import cn.garrotro.miao.module_home.component.NewsFragment;
import cn.garrotro.miao.module_home.component.PlanRecFragment;
import cn.garrotro.miao.pressure.model.PressureModel;
import cn.garrotro.miao.pressure.vp.home.ToTestFragment;

import java.util.List;

public class MindModuleFragmentHelper extends BaseModuleFiller<MindHomeBeanWrapper> {
    private MindTestFragment mindTestFragment;
    private FrameLayout planRecContainer;
    private FrameLayout testContainer;

    private PlanRecFragment planRecFragment;
    private DepressFragment depressFragment;
    private MindDoctorFragment mindDoctorFragment;

    private NewsFragment newsFragment;
    private CommodityFragment commodityFragment;
    //心理活动栏目
    private ActivityFragment activityFragment;

    /**
     * These fragment instances last as long as the helper, and refreshInterface updates these same
     * objects, so they must exist before init adds them.
     */
    public MindModuleFragmentHelper(Activity activity, ViewGroup container, FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
        mindTestFragment = MindTestFragment.newInstance();
        planRecFragment = PlanRecFragment.newInstance("心理改善计划推荐");
        depressFragment = DepressFragment.newInstance();
        mindDoctorFragment = MindDoctorFragment.newInstance();
        newsFragment = NewsFragment.newInstance("心理学堂", "4");
        commodityFragment = CommodityFragment.newInstance("心理商品", "4", "0");
        activityFragment = ActivityFragment.newInstance("心理活动");
        init();
    }

    @Override
    public void init() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // One params object is shared by every slot: full width, with height fitting the fragment.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        testContainer = new FrameLayout(activity);
        // Each slot needs an id because a transaction targets its container by id. generateViewId
        // gives an id that does not clash with resource ids.
        testContainer.setId(ViewCompat.generateViewId());
        container.addView(testContainer, layoutParams);
        // The test slot starts with a placeholder card. showPressState later replaces it, which is
        // why testContainer is kept as a field.
        fragmentTransaction.add(testContainer.getId(), ToTestFragment.newInstance(true, "需测试", false, null, 0, 0, true));
        FrameLayout frameLayout;

        frameLayout = new FrameLayout(activity);
        frameLayout.setId(ViewCompat.generateViewId());
        container.addView(frameLayout, layoutParams);
        fragmentTransaction.add(frameLayout.getId(), mindTestFragment);

        // The plan slot is reserved at this position but left empty. Its fragment is added only
        // when a non-empty plan list first arrives.
        planRecContainer = new FrameLayout(activity);
        planRecContainer.setId(ViewCompat.generateViewId());
        container.addView(planRecContainer, layoutParams);

        frameLayout = new FrameLayout(activity);
        frameLayout.setId(ViewCompat.generateViewId());
        container.addView(frameLayout, layoutParams);
        fragmentTransaction.add(frameLayout.getId(), depressFragment);

        frameLayout = new FrameLayout(activity);
        frameLayout.setId(ViewCompat.generateViewId());
        container.addView(frameLayout, layoutParams);
        fragmentTransaction.add(frameLayout.getId(), mindDoctorFragment);

        frameLayout = new FrameLayout(activity);
        frameLayout.setId(ViewCompat.generateViewId());
        container.addView(frameLayout, layoutParams);
        fragmentTransaction.add(frameLayout.getId(), newsFragment);

        frameLayout = new FrameLayout(activity);
        frameLayout.setId(ViewCompat.generateViewId());
        container.addView(frameLayout, layoutParams);
        fragmentTransaction.add(frameLayout.getId(), commodityFragment);

        frameLayout = new FrameLayout(activity);
        frameLayout.setId(ViewCompat.generateViewId());
        container.addView(frameLayout, layoutParams);
        fragmentTransaction.add(frameLayout.getId(), activityFragment);
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost of losing these additions if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void refreshInterface(MindHomeBeanWrapper wrapper) {
        // A null wrapper changes nothing, not even the test card. For each other part, a null
        // value leaves the fragment showing what it had.
        if (wrapper == null) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();

        MindTestBean mindTestBean = wrapper.getMindTestBean();
        if (mindTestBean != null) {
            mindTestFragment.setMindTestBean(mindTestBean);
        }

        List<MindDepressBean> mindDepressBeanList = wrapper.getMindDepressBeanList();
        if (mindDepressBeanList != null) {
            depressFragment.setDepressBeanList(mindDepressBeanList);
        }

        List<MusicListBean> musicListBeanList = wrapper.getMusicListBeanList();
        if (musicListBeanList != null) {
            depressFragment.setMusicListBeans(musicListBeanList);
        }

        RecommendBean2 recommendBean = wrapper.getRecommendBean();
        if (recommendBean != null) {
            mindDoctorFragment.setRvRecommend(recommendBean);
        }

        NewsBean newsBean = wrapper.getNewsBean();
        // News shows only when it has at least one item. Example: data of size 0 detaches an
        // attached section. A later response with 3 items finds isDetached true, attaches the
        // section again and hands it the bean.
        if (newsBean != null && newsBean.getData() != null && newsBean.getData().size() > 0) {
            if (newsFragment.isDetached()) {
                ft.attach(newsFragment);
            }
            newsFragment.setNewsBean(newsBean);
        } else if (!newsFragment.isDetached())
            ft.detach(newsFragment);

        List<ModuleAdsBean> acBeans = wrapper.getActivityBean();

        // Activities are hidden whether the list is null or empty, since both branches detach.
        if (acBeans != null) {
            if (acBeans.size() > 0) {
                if (activityFragment.isDetached()) {
                    ft.attach(activityFragment);
                }
                activityFragment.setActivityBean(acBeans);
            } else {
                ft.detach(activityFragment);
            }
        } else {
            ft.detach(activityFragment);
        }

        CommodityBean commodityBean = wrapper.getCommodityBean();
        if (commodityBean != null && commodityBean.getData() != null && commodityBean.getData().size() > 0) {
            if (commodityFragment.isDetached()) {
                ft.attach(commodityFragment);
            }
            commodityFragment.setCommodityBean(commodityBean);
        } else {
            ft.detach(commodityFragment);
        }

        List<PlanRecBean> planRecBeans = wrapper.getPlanRecBeans();
        // On the first non-empty list the fragment is added to the reserved slot. attach follows
        // in the same transaction, so a fragment detached by an earlier empty list comes back.
        if (planRecBeans != null) {
            if (planRecBeans.size() > 0) {
                if (!planRecFragment.isAdded()) {
                    ft.add(planRecContainer.getId(), planRecFragment);
                }
                ft.attach(planRecFragment);
                planRecFragment.setPlanRecBeans(planRecBeans);
            } else {
                ft.detach(planRecFragment);
            }
        } else {
            ft.detach(planRecFragment);
        }
        // Runs on each refresh, so every refresh issues a new pressure request and may replace the
        // test card again.
        showPressState();
        List<UserTagsBean> userTagsBeans = wrapper.getUserTagsBeans();
        // initialized becomes true when the user tags are null or empty, and false when at least
        // one tag came back.
        initialized = userTagsBeans == null || userTagsBeans.size() <= 0;
        // The attach, detach and add steps above are queued on ft and take effect together here,
        // while the setters above act on the fragments at once.
        ft.commitAllowingStateLoss();
    }

    /**
     * The test card follows the user's pressure state, as the pressure home shows it: the grade of a test taken
     * (status 1), else the entry to the test (2 never tested, 3 expired).
     */
    private void showPressState() {
        PressureModel.getIns().pressState(new ProgressSuscriber<PressStateBean>() {
            @Override
            public void onNext(PressStateBean state) {
                super.onNext(state);
                // The response arrives after this method has returned, and a finishing activity
                // gets no new transaction.
                if (activity.isFinishing()) {
                    return;
                }
                // Status 1 shows the grade and score of the test taken. Any other status shows the
                // test entry, flagged when the status is 3.
                ToTestFragment card = state.getStatus() == 1
                        ? ToTestFragment.newInstance(false, state.getGrade(), false, state, 0, state.getScore(), true)
                        : ToTestFragment.newInstance(true, "需测试", state.getStatus() == 3, state, 0, 0, true);
                fragmentManager.beginTransaction().replace(testContainer.getId(), card).commitAllowingStateLoss();
            }
        });
    }
}
