/*
 * Presenter that passes the first gift prize entry of a box to its view, and cancels collected
 * RxJava subscriptions when it is unbound. bindView must be called before getBoxDetail, because
 * view starts as null and unBind sets it back to null.
 */
package cn.garrotro.miao.task.vp.homepage.presenter;

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.miao.task.model.TaskModel;
import cn.garrotro.miao.task.vp.homepage.contract.ICompleteOneDayContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CompleteOneDayPresenter implements ICompleteOneDayContract.ICompleteOneDayPresenter {
    private ICompleteOneDayContract.ICompleteOneDayView view;
    private List<Disposable> disposables = new ArrayList<>();
    private TaskModel taskModel = TaskModel.getModel();

    @Override
    public void getBoxDetail(HomeBoxStarInfoBean.BoxListBean airedAllBox) {
        // Nothing reaches the view if the box or its prize list is null, or the list is empty;
        // only the entry at index 0 is passed, together with the whole box.
        if (airedAllBox != null && airedAllBox.getGift_prize_content() != null && airedAllBox.getGift_prize_content().size() > 0) {
            view.onBoxOK(airedAllBox.getGift_prize_content().get(0), airedAllBox);
        }
    }

    @Override
    public void unBind() {
        int nSize = disposables.size();
        for (int i = 0; i < nSize; i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
        view = null;
    }

    @Override
    public void init() {

    }

    @Override
    public void bindView(ICompleteOneDayContract.ICompleteOneDayView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


}
