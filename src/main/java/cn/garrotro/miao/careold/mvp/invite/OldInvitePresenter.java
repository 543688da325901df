/*
 * Presenter for inviting elders. getOldInviteList searches the shared OldModel by keyword and
 * type, then passes the response's user list to the view. invite sends one invitation with the
 * fixed value 100. It returns the status together with the caller's button, so the view can update
 * that row. Both calls report coded errors to view.onError, and each subscription is added to
 * BasePresent's disposables, which unBind releases before the view reference is dropped.
 */
package cn.garrotro.miao.careold.mvp.invite;

import android.content.Context;
import android.widget.TextView;

import cn.garrotro.data.entity.OldSearchList;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OldInvitePresenter extends BasePresent implements IOldInviteContract.IOldInvitePresenter {
    private IOldInviteContract.IOldInviteView  view;
    private final OldModel model;
    public OldInvitePresenter(IOldInviteContract.IOldInviteView  view,Context context) {
        super(context);
        this.view = view;
        model = OldModel.getInstance();
        this.view.setPresenter(this);
    }


    @Override
    public void getOldInviteList(String key_words,int type) {
        Disposable disposable = model.getOldSearchList(key_words,type,new ProgressSuscriber<OldSearchList>(){
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code,message);
            }
            @Override
            public void onNext(OldSearchList data) {
                super.onNext(data);
                // A null response produces no view call at all, so neither setOldInviteList nor
                // onError runs.
                if (data == null)
                    return;
                // user_list may be null, and the activity treats null the same as an empty result.
                List<OldSearchList.UserListBean> userListBeans = data.getUser_list();
                view.setOldInviteList(userListBeans);
            }
        });
        disposables.add(disposable);
    }


    @Override
    public void invite(long inviteUserId, String relationshipContent,String rship,TextView button) {
        // The second argument is always 100, the same value the activity passes as the search
        // type.
        Disposable disposable = model.invite(inviteUserId,100,relationshipContent,rship,new ProgressSuscriber<OldStatusBean>(){
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code,message);
            }
            @Override
            public void onNext(OldStatusBean data) {
                super.onNext(data);

                // The status may be null, and callBackStatus then returns without changing the
                // button.
                view.callBackStatus(data,button);
            }
        });
        disposables.add(disposable);
    }



    @Override
    public void unBind() {
        // super.unBind releases the inherited disposables before the view is cleared, so no
        // pending callback reaches a null view.
        super.unBind();
        view = null;
    }
}
