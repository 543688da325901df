/*
 * Pairs the reminder screen's view and presenter. The presenter takes a raw parameter map to add
 * or edit a reminder, and the view gets back either the status result or an error code and
 * message.
 */
package cn.garrotro.miao.careold.mvp.addremind;

import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.Map;

public interface IAddRemindContract {
    interface IAddRemindRemindView extends IBaseView<IAddRemindPresenter>{
        void addRemindCallBack(OldStatusBean bean);
        void onError(int code, String msg);
    }

    interface IAddRemindPresenter extends IBasePresenter {

        void addRemind(Map params);
        void editRemind(Map params);
    }
}
