/*
 * Pairs the reminder screen's view and presenter interfaces. The presenter offers list and delete
 * requests keyed by followed user and device number, and the view receives the list, the delete
 * status or an error in return.
 */
package cn.garrotro.miao.careold.mvp.affectionremind;

import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.List;

/**
 * 提醒页的逻辑描述
 */
public interface IAffectionRemindContract {

    /**
     *最终View接口
     */
    interface IAffectionRemindView extends IBaseView<IAffectionRemindPresenter> {

        /**
         * Called when either request fails, with the code and message the presenter receives from
         * its subscriber.
         */
        void onError(int code,String msg);

        /**
         * 加载提醒列表
         * @param affectionRemindBean
         */
        void setAffectionRemindList(List<OldAffectionRemindBean> affectionRemindBean);

        /**
         * 删除回调
         * @param oldStatusBean
         */
        void deleteCallBack(OldStatusBean oldStatusBean);
    }

    /**
     * 最终Presenter接口
     */
    public interface IAffectionRemindPresenter extends IBasePresenter {

        /**
         * 获取提醒列表
         * @param followed_user
         * @param device_no
         */
        void getAffectionRemindList(long followed_user, String device_no);

        /**
         * 删除方法
         * @param followed_user
         * @param device_no
         * @param id
         */
        void remindDelete(long followed_user, String device_no,int id);
    }

}
