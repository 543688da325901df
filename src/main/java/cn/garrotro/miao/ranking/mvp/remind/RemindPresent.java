/*
 * Sends the two remind requests through the RankingModel singleton and passes their results back
 * to the attached view. Each request returns a Disposable, which goes into the inherited
 * disposables collection. Both callbacks call the view field directly, so attachView has to be
 * called before getRemindList or goRemind.
 */
package cn.garrotro.miao.ranking.mvp.remind;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.remind.RemindBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.ranking.base.BasePresent;
import cn.garrotro.miao.ranking.model.RankingModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RemindPresent extends BasePresent implements IRemindContract.IRemindPresent {
    private IRemindContract.IRemindView view;

    public RemindPresent(Context appContext) {
        super(appContext);
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    @Override
    public void goRemind(String remindId, String deptId, final int position) {
        Disposable disposable = RankingModel.getInstance().remindStaff(remindId, deptId, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int errorCode, String errorMsg) {
                super.onErro(errorCode, errorMsg);
                view.onError(errorCode, errorMsg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                // Only status 1 counts as success; any other status shows a failure toast and
                // leaves the button unchanged.
                if (statusBean.getStatus() == 1) {
                    view.onRemindSuccess(position);
                } else {
                    MToast.showToast("提醒失败");
                }
            }
        });

        disposables.add(disposable);
    }

    @Override
    public void getRemindList() {
        // The list from onNext goes to the view as is, and a null list is ignored there.
        Disposable disposable = RankingModel.getInstance().getRemindList(new ProgressSuscriber<List<RemindBean>>() {
            @Override
            protected void onErro(int errorCode, String errorMsg) {
                super.onErro(errorCode, errorMsg);
                view.onError(errorCode, errorMsg);
            }

            @Override
            public void onNext(List<RemindBean> remindBeanList) {
                super.onNext(remindBeanList);
                view.onRemindListBack(remindBeanList);
            }
        });

        disposables.add(disposable);
    }

    @Override
    public void attachView(IRemindContract.IRemindView iRemindView) {
        // Keeps the view the callbacks report to until detachView clears it.
        this.view = iRemindView;
    }
}
