/*
 * Fetches the current profile's notices through TodayModel and passes each list it receives to the
 * bound view; it also reports notice clicks by id along with that profile. Each fetch's Disposable
 * is kept so that unBind can cancel requests still running.
 */
package cn.garrotro.miao.appmain.tab.notice.contract;

import android.content.Context;

import cn.garrotro.data.entity.TodayNoticeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class NoticePresenter implements INoticeContract.INoticePresenter {

    private Context context;

    private INoticeContract.INoticeView view;

    private TodayModel model;

    private ArrayList<Disposable> disposables;

    public NoticePresenter(Context context, INoticeContract.INoticeView view) {

        this.context = context;

        this.view = view;

        // Registers itself with the view on construction, so the view gets its presenter without a
        // separate setPresenter call.
        this.view.setPresenter(this);

        this.model = TodayModel.getModel();

        this.disposables = new ArrayList<>();
    }


    @Override
    public void fetchData() {
        UserManager userManager = UserManager.getInstance(context);
        Disposable DELETE_NOTICE = model.getNotice("" + userManager.getProfile_id(), new ProgressSuscriber<ArrayList<TodayNoticeBean>>() {
            // Errors stop at the base subscriber, so the view is not called and its banner is left
            // as it was.
            @Override
            protected void onErro(int erroType, String msg) {
                super.onErro(erroType, msg);

            }

            @Override
            public void onNext(ArrayList<TodayNoticeBean> noticeList) {
                super.onNext(noticeList);
                // Lists that arrive while no view is bound are dropped.
                if (view != null) {
                    view.onData(noticeList);
                }
            }
        });
        disposables.add(DELETE_NOTICE);
    }

    /**
     * 消息点击记录
     */
    @Override
    public void noticeClick(String id) {
        UserManager userManager = UserManager.getInstance(context);
        // The report is not added to disposables, so unBind does not cancel it.
        model.noticeClickReport(id, "" + userManager.getProfile_id());
    }

    @Override
    public void unBind() {
        // Disposing stops pending results from reaching onNext, and clearing the list lets later
        // fetches start with an empty list again.
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    @Override
    public void bindView(INoticeContract.INoticeView view) {
        this.view = view;
    }
}
