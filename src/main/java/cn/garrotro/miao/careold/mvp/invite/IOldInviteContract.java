/*
 * Contract for the invite-elder screen. The presenter searches users by keyword and sends
 * invitations, and the view receives the result list, coded errors and each invitation's status.
 */
package cn.garrotro.miao.careold.mvp.invite;

import android.widget.TextView;

import cn.garrotro.data.entity.OldSearchList;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.List;

public interface IOldInviteContract {

    interface IOldInviteView extends IBaseView<IOldInvitePresenter> {
        void setOldInviteList(List<OldSearchList.UserListBean> list);
        void onError(int code,String message);
        /**
         * The button that started the invite travels through the presenter and back here, so the
         * status can update that exact row.
         */
        void callBackStatus(OldStatusBean data,TextView button);
    }

    interface IOldInvitePresenter extends IBasePresenter {
        void getOldInviteList(String key_words,int type);
        /**
         * rship and relationshipContent are passed to the model unchanged.
         */
        void invite(long inviteUserId,String relationshipContent,String rship,TextView button);
    }


}
