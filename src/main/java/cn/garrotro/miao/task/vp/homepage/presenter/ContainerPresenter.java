/*
 * Presenter that loads health target data and the home task list for the logged-in user and hands
 * each result to its view. The view is given to the constructor, which also registers this
 * presenter with it. refreshData first checks login, then gives the user's profile id, token and
 * head picture to TaskClientManager, and then starts two separate requests. The task list request
 * reports its Disposable through onSubscribe, so unBind can cancel it.
 */
package cn.garrotro.miao.task.vp.homepage.presenter;

import android.content.Context;

import cn.garrotro.data.entity.homepage.HomeTaskViewCouple;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.task.HealthTargetDataVo;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.task.base.IBaseView;
import cn.garrotro.miao.task.model.TaskModel;
import cn.garrotro.miao.task.vp.homepage.contract.IContainerContract;

import com.privaro.manager.TaskClientManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ContainerPresenter implements IContainerContract.IContainerPresenter {
    private IContainerContract.IContainerView view;
    private TaskModel taskModel;
    private List<Disposable> disposables;
    private Context context;

    /**
     * The view and its link back to this presenter are set up here; bindView does nothing.
     */
    public ContainerPresenter(Context context, IContainerContract.IContainerView view) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
        disposables = new ArrayList<>();
        taskModel = TaskModel.getModel();
    }

    @Override
    public void unBind() {
        // Only subscriptions captured by the task list observer are disposed; unlike
        // CompleteOneDayPresenter, the view reference is kept.
        int nSize = disposables.size();
        for (int i = 0; i < nSize; i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    @Override
    public void init() {

    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void noticeServerRiseStars() {
        taskModel.noticeServerRiseStars();
    }

    @Override
    public void getCrashBack() {

    }

    @Override
    public void refreshData() {
        UserManager userManager = UserManager.getInstance(context);

        // When the user is not logged in, the view gets an empty error message and neither request
        // is started.
        if (!userManager.isLogin()) {
            view.onErrorShow("");


            return;
        }

        String token = userManager.getToken();
        String headUri = userManager.getHeadpic();
        long profileId = userManager.getProfile_id();
        TaskClientManager.getInstance().setProfileId(String.valueOf(profileId), token, headUri);

        //获取健康目标信息
        UsercenterModel.getIns().getHealthTargetInfo("", new ProgressSuscriber<List<HealthTargetDataVo>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                // A failed health target request still reaches the view, as an empty list.
                if (view != null) {
                    List<HealthTargetDataVo> mlist = new ArrayList<>();
                    view.onTaskDataBack(mlist);
                }
            }

            @Override
            public void onNext(List<HealthTargetDataVo> list) {
                super.onNext(list);
                if (view != null) {
                    view.onTaskDataBack(list);
                }
            }
        });

        //获取每日任务信息
        MiaoCloudManager.getInstance().getHomeTaskList(new Observer<HomeTaskViewCouple>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that unBind can cancel the task list request.
                disposables.add(d);
            }

            @Override
            public void onNext(HomeTaskViewCouple couple) {
                // A null result is ignored.
                if (couple != null && view != null) {
                    view.showPlanInprocess(couple);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onErrorShow(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }
}
