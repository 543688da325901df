/*
 * Builds the diet section of the home screen as a column of fragments and keeps it in step with a
 * shared diet view model. The constructor runs init, which stacks one empty header frame and five
 * fragment frames into the container in a single transaction. It then runs subscrib, which
 * registers LiveData observers on the activity. refresh only fires the view model's requests, and
 * the results arrive through those observers. The observers attach or detach the activity,
 * commodity and news fragments depending on whether data came back, and pass intake and limit
 * values to the head fragment. init must run before any observer fires, because the observers act
 * on fragments that init adds.
 */
package cn.garrotro.miao.module_home_v2.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.domain.model.diet.DietIntakeTopLimit;
import cn.garrotro.domain.model.diet.DietIntakeVO;
import cn.garrotro.miao.module_home_v2.component.ActivityFragmentV2;
import cn.garrotro.miao.module_home_v2.component.CommodityFragmentV2;
import cn.garrotro.miao.module_home_v2.component.DietHeadFragmentV2;
import cn.garrotro.miao.module_home_v2.component.DietRecFragment;
import cn.garrotro.miao.module_home_v2.component.NewsFragmentV2;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;

import java.util.List;

public class DietModuleFragmentHelperV2 implements Ihelper {

    protected FragmentActivity activity;
    protected ViewGroup container;
    protected FragmentManager fragmentManager;

    /**
     * Scoped to the activity, so any other component that asks the same activity for DietViewModel
     * gets this instance and its LiveData.
     */
    private final DietViewModel viewModel;
    private FrameLayout headerLayout;

    /**
     * These fragments are created during field initialization, before the constructor body runs,
     * so init can add them and the observers can reach them later.
     */
    private DietHeadFragmentV2 headFragment = DietHeadFragmentV2.newInstance();
    private NewsFragmentV2 newsFragment = NewsFragmentV2.newInstance("饮食学堂","2");
    private CommodityFragmentV2 commodityFragment = CommodityFragmentV2.newInstance("饮食健康商品","2","0");
    private ActivityFragmentV2 activityFragment = ActivityFragmentV2.newInstance("饮食活动");
    private DietRecFragment recFragment = new DietRecFragment();


    public DietModuleFragmentHelperV2(FragmentActivity activity, ViewGroup container, FragmentManager fragmentManager) {
        this.activity = activity;
        this.container = container;
        this.fragmentManager = fragmentManager;
        viewModel = ViewModelProviders.of(activity).get(DietViewModel.class);

        init();
        subscrib();
    }

    @Override
    public void init() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headerLayout = new FrameLayout(activity);
        // Each frame gets a generated id because FragmentTransaction.add places a fragment by
        // container id, and frames built in code have no id otherwise.
        headerLayout.setId(ViewCompat.generateViewId());
        container.addView(headerLayout, params);

        FrameLayout topLayout = new FrameLayout(activity);
        topLayout.setId(ViewCompat.generateViewId());
        // The order in which frames are added to the container fixes their on-screen order: header
        // frame, head, activity, recommendations, news, commodities.
        container.addView(topLayout, params);
        fragmentTransaction.add(topLayout.getId(), headFragment);
        fragmentTransaction.attach(headFragment);

        FrameLayout activity_layout = new FrameLayout(activity);
        activity_layout.setId(ViewCompat.generateViewId());
        container.addView(activity_layout, params);
        fragmentTransaction.add(activity_layout.getId(), activityFragment);
        fragmentTransaction.attach(activityFragment);

        FrameLayout recLayout = new FrameLayout(activity);
        recLayout.setId(ViewCompat.generateViewId());
        container.addView(recLayout, params);
        fragmentTransaction.add(recLayout.getId(), recFragment);
        fragmentTransaction.attach(recFragment);

        // The head fragment reports a value back. A value of -1 hides the recommendation frame
        // entirely, and any other value shows it. The lambda captures the frame, so the listener
        // stays tied to the frame built in this call.
        headFragment.setOnDataBackListener(value->{
            if (value!= -1){
                recLayout.setVisibility(View.VISIBLE);
            }else {
                recLayout.setVisibility(View.GONE);
            }
        });

        FrameLayout newsLayout = new FrameLayout(activity);
        newsLayout.setId(ViewCompat.generateViewId());
        container.addView(newsLayout, params);
        fragmentTransaction.add(newsLayout.getId(), newsFragment);
        fragmentTransaction.attach(newsFragment);

        FrameLayout shopLayout = new FrameLayout(activity);
        shopLayout.setId(ViewCompat.generateViewId());
        container.addView(shopLayout, params);
        fragmentTransaction.add(shopLayout.getId(), commodityFragment);
        fragmentTransaction.attach(commodityFragment);

        // All five adds go through one transaction. commitAllowingStateLoss does not throw if the
        // activity's state was already saved, but in that case the change may not be restored
        // later.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void refresh() {
        // Only starts loading. Nothing here touches the views; they change when the matching
        // LiveData in subscrib delivers a value.
        viewModel.getActivityBanner("24");
        viewModel.getCommdity(2);
        viewModel.getNews(2);
        viewModel.getPlanRec(2);
        viewModel.getUserTag(2);
        viewModel.getHasIntake();
        viewModel.getIntakeTopLimiit();
    }

    @Override
    public void subscrib() {
        // Observers are bound to the activity lifecycle, so they receive values only while the
        // activity is at least started, and they are removed when it is destroyed.
        viewModel.activityData.observe(activity, new Observer<List<ModuleAdsBean>>() {
            @Override
            public void onChanged(List<ModuleAdsBean> moduleAdsBeans) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // A non-empty list re-attaches the fragment if it was detached and hands it the
                // banners. A null or empty list detaches it, so the activity section disappears
                // until data returns.
                if (moduleAdsBeans != null) {
                    if (moduleAdsBeans.size() > 0) {
                        if (activityFragment.isDetached()) {
                            fragmentTransaction.attach(activityFragment);
                        }
                        activityFragment.setActivityBean(moduleAdsBeans);
                    } else {
                        fragmentTransaction.detach(activityFragment);
                    }
                } else {
                    fragmentTransaction.detach(activityFragment);
                }

                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        viewModel.commodityBeanMutableLiveData.observe(activity, new Observer<CommodityBean>() {
            @Override
            public void onChanged(CommodityBean commodityBean) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Follows the same rule as the activity banners, but judges the inner data list: a
                // response whose data list is null or empty hides the section just as a null
                // response does.
                if (commodityBean != null) {
                    List<CommodityBean.DataBean> data = commodityBean.getData();
                    if (data != null && data.size() > 0) {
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

                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        //学堂
        viewModel.newsData.observe(activity, new Observer<NewsBean>() {
            @Override
            public void onChanged(NewsBean newsBean) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (newsBean != null) {
                    List<NewsBean.DataBean> data = newsBean.getData();
                    if (data != null && data.size() > 0) {
                        if (newsFragment.isDetached()) {
                            fragmentTransaction.attach(newsFragment);
                        }
                        newsFragment.setNewsBean(newsBean);
                    } else {
                        // Unlike the two observers above, this one detaches only while the
                        // fragment is still attached, so repeated empty responses add no further
                        // detach operation.
                        if (!newsFragment.isDetached()) {
                            fragmentTransaction.detach(newsFragment);
                        }
                    }
                } else {
                    if (!newsFragment.isDetached()) {
                        fragmentTransaction.detach(newsFragment);
                    }
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        //用户标签
        viewModel.userTagDta.observe(activity, new Observer<List<UserTagsBean>>() {
            @Override
            public void onChanged(List<UserTagsBean> userTagsBeans) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (userTagsBeans != null) {
                    userTagsBeans.size();
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        //饮食摄入数据
        viewModel.dietIntakeVOMutableLiveData.observe(activity, new Observer<DietIntakeVO>() {
            @Override
            public void onChanged(DietIntakeVO dietIntakeVO) {

                // Passes the intake calories straight to the head fragment; the head section is
                // never attached or detached here.
                headFragment.setIntake(dietIntakeVO.intakeCalori);

            }
        });

        viewModel.dietIntakeTopLimitMutableLiveData.observe(activity, new Observer<DietIntakeTopLimit>() {
            @Override
            public void onChanged(DietIntakeTopLimit dietIntakeTopLimit) {

                // Sends the calorie limit to the head fragment alongside the intake set above. The
                // two values arrive through separate LiveData, in whatever order their updates are
                // delivered.
                headFragment.setTopLimt(dietIntakeTopLimit.calorie);

            }
        });
    }


}
