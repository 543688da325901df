/*
 * Presenter for the family reminder screen. It turns the view's list and delete requests into
 * calls on OldModel, passing each a ProgressSuscriber whose onNext hands the result to the view
 * and whose onErro hands the code and message to view.onError. Each returned Disposable goes into
 * the inherited disposables list, so unBind can cancel requests that are still running.
 */
package cn.garrotro.miao.careold.mvp.affectionremind;

import android.content.Context;

import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 亲情提醒 p层处理
 */
public class AffectionRemindPresenter extends BasePresent implements IAffectionRemindContract.IAffectionRemindPresenter {


    private final OldModel oldModel;

    private IAffectionRemindContract.IAffectionRemindView view;

    public AffectionRemindPresenter(IAffectionRemindContract.IAffectionRemindView view, Context context) {
        super(context);
        this.oldModel = OldModel.getInstance();
        this.view = view;
        // Registers itself with the view during construction, so creating the presenter is enough
        // to wire both sides together.
        this.view.setPresenter(this);
    }

    /**
     * 获取提醒列表
     * @param followed_user
     * @param device_no
     */
    @Override
    public void getAffectionRemindList(long followed_user, String device_no) {
        // The list result reaches the view only through setAffectionRemindList; nothing is cached
        // in the presenter.
        Disposable disposable = oldModel.getAffectionRemindList(followed_user,
                device_no,
                new ProgressSuscriber<List<OldAffectionRemindBean>>() {
                    @Override
                    protected void onErro(int code, String msg) {
                        super.onErro(code, msg);
                        view.onError(code,msg);
                    }

                    @Override
                    public void onNext(List<OldAffectionRemindBean> affectionRemindBean) {
                        super.onNext(affectionRemindBean);
                        view.setAffectionRemindList(affectionRemindBean);
                    }
                });
        // Kept so that BasePresent.unBind can dispose it if the screen closes before the response
        // arrives.
        disposables.add(disposable);
    }

    /**
     * 删除提醒
     * @param followed_user
     * @param device_no
     * @param id
     */
    @Override
    public void remindDelete(long followed_user, String device_no, int id) {
        Disposable disposable = oldModel.remindDelete(followed_user, device_no, id, new ProgressSuscriber<OldStatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.onError(code,msg);
            }

            @Override
            public void onNext(OldStatusBean oldStatusBean) {
                super.onNext(oldStatusBean);
                view.deleteCallBack(oldStatusBean);
            }
        });

        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        // Super disposes the pending requests first, so no callback should reach the view after
        // the reference is cleared here.
        super.unBind();
        view = null;
    }
}
