/*
 * Presenter for the mbank screen. Each load method starts one network request through
 * UsercenterModel or AppNetModel and passes the reply to mView, but only while mView is not null.
 * Requests made through UsercenterModel are added to a CompositeDisposable, which detachView
 * disposes. The task list request also regroups the returned records by group type before they
 * reach the view.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mbank.HealthSignStatusBean;
import cn.garrotro.data.entity.mbank.MTasksBrean;
import cn.garrotro.data.entity.mbank.ReceiveMBean;
import cn.garrotro.data.entity.mbank.TaskItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MBankPresent extends IMBankContract.IBankPresent {
    private Context context;
    private CompositeDisposable disposables;
    /**
     * Buckets for task group types 1 to 5. They are rebuilt on every loadReceiveData call and
     * filled when that call's reply arrives.
     */
    private List<TaskItem> type1Tasks;
    private List<TaskItem> type2Tasks;
    private List<TaskItem> type3Tasks;
    private List<TaskItem> type4Tasks;
    private List<TaskItem> type5Tasks;
    private boolean initialized;

    public MBankPresent(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
    }

    /**
     * Disposing the composite cancels the tracked requests. After this, a CompositeDisposable
     * rejects new additions by disposing them at once.
     */
    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }

    @Override
    void receiveMReward(String rewardId) {
        Disposable disposable = UsercenterModel.getIns().receiveM(rewardId, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String erroMsg) {
                super.onErro(code, erroMsg);
                if (mView != null) {
                    mView.onReceiveMSuccess(null);
                }
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (mView != null) {
                    mView.onReceiveMSuccess(statusBean);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    void loadSignStatus() {
        Disposable disposable = UsercenterModel.getIns().getNeedReceiveM(new ProgressSuscriber<ReceiveMBean>() {
            @Override
            protected void onErro(int code, String erroMsg) {
                super.onErro(code, erroMsg);
                if (mView != null) {
                    mView.onError(code, erroMsg);
                }
            }

            @Override
            public void onNext(ReceiveMBean receiveMBean) {
                super.onNext(receiveMBean);
                if (mView != null && receiveMBean != null) {
                    mView.onReceiveMDataBack(receiveMBean);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    void loadReceiveData() {
        // New lists on every call, so a repeated load does not add onto the previous grouping.
        type1Tasks = new ArrayList<>();
        type2Tasks = new ArrayList<>();
        type3Tasks = new ArrayList<>();
        type4Tasks = new ArrayList<>();
        type5Tasks = new ArrayList<>();

        Disposable disposable = UsercenterModel.getIns().getMTasks(new ProgressSuscriber<MTasksBrean>() {
            @Override
            protected void onErro(int code, String erroMsg) {
                super.onErro(code, erroMsg);
                if (mView != null) {
                    mView.onError(code, erroMsg);
                }
            }

            @Override
            public void onNext(MTasksBrean mTasksBrean) {
                super.onNext(mTasksBrean);
                if (mView != null && mTasksBrean != null) {
                    List<TaskItem> list = mTasksBrean.getRecordList();
                    // With no record list, neither onMTasksDataBack nor onError is called.
                    if (list == null) return;
                    // Example: group types [3, 1, 5, 3, 7] give bucket 1 one item, bucket 3 two
                    // items and bucket 5 one item. The type 7 record matches no branch and is
                    // dropped.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getGroupType() == 1) {
                            type1Tasks.add(list.get(i));
                        } else if (list.get(i).getGroupType() == 2) {
                            type2Tasks.add(list.get(i));
                        } else if (list.get(i).getGroupType() == 3) {
                            type3Tasks.add(list.get(i));
                        } else if (list.get(i).getGroupType() == 4) {
                            type4Tasks.add(list.get(i));
                        } else if (list.get(i).getGroupType() == 5) {
                            type5Tasks.add(list.get(i));
                        }
                    }
                    // Rewrites the reply's own list in place. For the example above it becomes [1,
                    // 3, 3, 5], keeping the order within each group.
                    list.clear();
                    list.addAll(type1Tasks);
                    list.addAll(type2Tasks);
                    list.addAll(type3Tasks);
                    list.addAll(type4Tasks);
                    list.addAll(type5Tasks);
                    // The type 3 bucket is passed on separately along with the full regrouped
                    // list.
                    mTasksBrean.setRecordList(list, type3Tasks);
                    mView.onMTasksDataBack(mTasksBrean);
                }
            }
        });

        disposables.add(disposable);
    }

    @Override
    void loadTasks() {
        AppNetModel.getInstance().getHealthSignStatus(new ProgressSuscriber<HealthSignStatusBean>() {
            @Override
            protected void onErro(int code, String erroMsg) {
                super.onErro(code, erroMsg);
                if (mView != null) {
                    mView.onError(code, erroMsg);
                }
            }

            @Override
            public void onNext(HealthSignStatusBean healthSignStatusBean) {
                super.onNext(healthSignStatusBean);
                if (mView != null) {
                    mView.onSignStatusBack(healthSignStatusBean);
                }
            }
        });
    }
}
