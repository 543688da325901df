/*
 * Builds the sport section of a home screen by stacking six child fragments (header, activities,
 * training, correction, news, commodities) into a caller-supplied container, each in its own
 * FrameLayout. Construction creates the fragments, adds them all in one transaction through
 * init(), then registers LiveData observers through subscrib(). refresh() asks the activity-scoped
 * SportViewModel to reload. The observers then feed results to the matching fragment. Each
 * observer also attaches or detaches that fragment, so sections with no data leave the layout and
 * come back when data arrives.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.miao.module_home_v2.component.ActivityFragmentV2;
import cn.garrotro.miao.module_home_v2.component.CommodityFragmentV2;
import cn.garrotro.miao.module_home_v2.component.NewsFragmentV2;
import cn.garrotro.miao.module_home_v2.helper.Ihelper;
import cn.garrotro.miao.module_home_v2.viewmodel.SportViewModel;

import java.util.List;

public class SportModuleFragmentHelperV2 implements Ihelper {

    /**
     * The activity is both the Context for the new FrameLayouts and the LifecycleOwner for every
     * observer, so updates stop when it is destroyed.
     */
    protected FragmentActivity activity;
    protected ViewGroup container;
    protected FragmentManager fragmentManager;
    /**
     * Scoped to the activity through ViewModelProviders, so other components in the same activity
     * that ask for SportViewModel get this same instance and its LiveData.
     */
    private SportViewModel viewModel;

    private FrameLayout rootLayout;

    /**
     * Each fragment instance is created once and kept for the helper's lifetime, so the observers
     * can detach it and attach it again instead of replacing it.
     */
    private SportHeadFragmentV2 headFragment;
    private SportTrainFragment trainFragment;
    private SportCorrectFragment correctFragment;
    private NewsFragmentV2 newsFragment;
    private CommodityFragmentV2 commodityFragment;
    private ActivityFragmentV2 activityFragment;

    public SportModuleFragmentHelperV2(FragmentActivity activity, ViewGroup container, FragmentManager fragmentManager) {
        headFragment = SportHeadFragmentV2.newInstance();
        trainFragment = SportTrainFragment.newInstance();
        correctFragment = SportCorrectFragment.newInstance();
        newsFragment = NewsFragmentV2.newInstance("运动学堂","1");
        commodityFragment = CommodityFragmentV2.newInstance("运动智能穿戴","1","0");
        activityFragment = ActivityFragmentV2.newInstance("运动活动");

        // These assignments must come before init() and subscrib(), which read container,
        // fragmentManager, activity and viewModel.
        this.activity = activity;
        this.container = container;
        this.fragmentManager = fragmentManager;
        viewModel = ViewModelProviders.of(activity).get(SportViewModel.class);
        init();
        subscrib();
    }


    @Override
    public void init() {
        // All six sections go into one transaction, so they are added together in a single commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout = new FrameLayout(activity);
        // A generated id makes each holder unique in the hierarchy, which transaction.add needs to
        // find the right container view.
        rootLayout.setId(ViewCompat.generateViewId());
        container.addView(rootLayout, params);

        //头部
        FrameLayout layout = new FrameLayout(activity);
        layout.setId(ViewCompat.generateViewId());
        // Holders are appended to the container in call order, so the sections appear as header,
        // activity, training, correction, news and commodity.
        container.addView(layout, params);
        transaction.add(layout.getId(), headFragment);

        //添加活动
        FrameLayout playLayout1 = new FrameLayout(activity);
        playLayout1.setId(ViewCompat.generateViewId());
        container.addView(playLayout1, params);
        transaction.add(playLayout1.getId(), activityFragment);

        //添加推荐训练
        FrameLayout playLayout = new FrameLayout(activity);
        playLayout.setId(ViewCompat.generateViewId());
        container.addView(playLayout, params);
        transaction.add(playLayout.getId(), trainFragment);

        //添加运动纠正
        FrameLayout lectLayout = new FrameLayout(activity);
        lectLayout.setId(ViewCompat.generateViewId());
        container.addView(lectLayout, params);
        transaction.add(lectLayout.getId(), correctFragment);


        //添加运动学堂
        FrameLayout layoutNews = new FrameLayout(activity);
        layoutNews.setId(ViewCompat.generateViewId());
        container.addView(layoutNews, params);
        transaction.add(layoutNews.getId(), newsFragment);

        //运动智能穿戴
        FrameLayout commodityLayout = new FrameLayout(activity);
        commodityLayout.setId(ViewCompat.generateViewId());
        container.addView(commodityLayout, params);
        transaction.add(commodityLayout.getId(), commodityFragment);

        // The commit runs asynchronously after the views above are already in the container.
        // Allowing state loss avoids an exception if the activity has already saved its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void refresh() {
        // Each call only starts a load. Results come back through the LiveData fields observed in
        // subscrib(), never as return values here.
        viewModel.getActivityBanner("6");
        viewModel.getCommdity(1);
        viewModel.getNews(1);
        viewModel.getPlanRec(1);
        viewModel.getUserTag(1);
        viewModel.getSportData();
        viewModel.getSportCorrect();
        viewModel.getSportTrain();
        viewModel.getSportTrainRecom();
    }

    @Override
    public void subscrib() {
        //更新活动
        viewModel.activityData.observe(activity, list -> {
            // A fresh transaction per emission. A non-empty list shows the activity section and a
            // null or empty list hides it. For example, a list of two banners attaches the
            // section, while an empty list detaches it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (list != null) {
                if (list.size() > 0) {
                    // Attach is queued only when the fragment is detached, because attaching a
                    // fragment that is already attached is not needed.
                    if (activityFragment.isDetached()) {
                        transaction.attach(activityFragment);
                    }
                    // The data is handed over at once, in the same pass as the queued attach,
                    // which has not run yet because commit is asynchronous.
                    activityFragment.setActivityBean(list);
                } else {
                    transaction.detach(activityFragment);
                }
            } else {
                transaction.detach(activityFragment);
            }
            transaction.commitAllowingStateLoss();
        });

        //更新商品
        viewModel.commodityBeanMutableLiveData.observe(activity, bean -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The commodity section needs a non-null bean whose getData() list is non-empty,
            // otherwise it is detached.
            if (bean != null) {
                List<CommodityBean.DataBean> data = bean.getData();
                if (data != null && data.size() > 0) {
                    if (commodityFragment.isDetached()) {
                        transaction.attach(commodityFragment);
                    }
                    commodityFragment.setCommodityBean(bean);
                } else {
                    transaction.detach(commodityFragment);
                }
            } else {
                transaction.detach(commodityFragment);
            }
            transaction.commitAllowingStateLoss();
        });

        //News数据
        viewModel.newsData.observe(activity, newsBean -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (newsBean != null) {
                List<NewsBean.DataBean> data = newsBean.getData();
                if (data != null && data.size() > 0) {
                    if (newsFragment.isDetached()) {
                        transaction.attach(newsFragment);
                    }
                    newsFragment.setNewsBean(newsBean);
                } else if (!newsFragment.isDetached()) {
                    transaction.detach(newsFragment);
                }
            } else if (!newsFragment.isDetached()) {
                transaction.detach(newsFragment);
            }
            transaction.commitAllowingStateLoss();
        });

        //运动数据
        viewModel.sportDate.observe(activity, sportDataVO -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The header has no empty-list rule: any non-null sportDataVO shows it and null hides
            // it.
            if (sportDataVO != null) {
                if (sportDataVO != null) {
                    if (headFragment.isDetached()) {
                        transaction.attach(headFragment);
                    }
                    headFragment.refreshData(sportDataVO);
                } else {
                    if (!headFragment.isDetached()) {
                        transaction.detach(headFragment);
                    }
                }
            } else {
                if (!headFragment.isDetached()) {
                    transaction.detach(headFragment);
                }
            }
            transaction.commitAllowingStateLoss();
        });

        //训练数据
        viewModel.sportTrain.observe(activity, sportTrainVOS -> {
            // trainFragment is shared by this observer and the recommendation observer below, so
            // each one must take account of the other's data before hiding it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (sportTrainVOS != null) {
                if (sportTrainVOS != null) {
                    if (trainFragment.isDetached()) {
                        transaction.attach(trainFragment);
                    }
                    trainFragment.refreshData(sportTrainVOS);
                } else {
                    if (!trainFragment.isDetached()) {
                        transaction.detach(trainFragment);
                    }
                }
            } else {
                // A null training list hides the section only when no recommendation is cached
                // either. If a recommendation exists, the fragment stays attached to show it.
                if (!trainFragment.isDetached() && viewModel.sportTrainRecommoned.getValue() == null) {
                    transaction.detach(trainFragment);
                }
            }
            transaction.commitAllowingStateLoss();
        });

        //推荐训练
        viewModel.sportTrainRecommoned.observe(activity, sportTrainRecommendVO -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (sportTrainRecommendVO != null) {
                if (sportTrainRecommendVO != null) {
                    if (trainFragment.isDetached()) {
                        transaction.attach(trainFragment);
                    }
                    trainFragment.refreshTrainRecom(sportTrainRecommendVO);
                } else {
                    if (!trainFragment.isDetached()) {
                        transaction.detach(trainFragment);
                    }
                }
            } else {
                // The same rule from the other side: a null recommendation detaches only when the
                // training list value is also null.
                if (!trainFragment.isDetached() && viewModel.sportTrain.getValue() == null) {
                    transaction.detach(trainFragment);
                }
            }
            transaction.commitAllowingStateLoss();
        });

        // The correction section is shown for any non-null value and detached, if still attached,
        // for null.
        viewModel.sportCorrect.observe(activity, sportCorrectVO -> {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(sportCorrectVO != null){
                if(sportCorrectVO!=null) {
                    if (correctFragment.isDetached()) {
                        transaction.attach(correctFragment);
                    }
                    correctFragment.refreshData(sportCorrectVO);
                }else{
                    if(!correctFragment.isDetached()) {
                        transaction.detach(correctFragment);
                    }
                }
            }else{
                if(!correctFragment.isDetached()) {
                    transaction.detach(correctFragment);
                }
            }
            transaction.commitAllowingStateLoss();
        });
    }
}
