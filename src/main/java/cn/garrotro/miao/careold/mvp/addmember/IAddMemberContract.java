/*
 * Pairs a presenter that takes an add-member parameter map with view callbacks for add results,
 * errors and uploaded portrait URLs.
 */
package cn.garrotro.miao.careold.mvp.addmember;

import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.Map;

/**
 * 添加家人
 *
 */

public interface IAddMemberContract {
    interface IAddMemberPresenter extends IBasePresenter {
        void addMember(Map params);
    }

    interface IAddMemberView extends IBaseView<IAddMemberPresenter> {
        void callBackStatus(OldAddMemberBean oldAddMemberBean);
        void onError(int status, String msg);
        void setHeadPic(String stringExtra);
    }
}
