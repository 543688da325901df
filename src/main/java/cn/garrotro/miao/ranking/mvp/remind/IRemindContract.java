package cn.garrotro.miao.ranking.mvp.remind;

import cn.garrotro.data.entity.remind.RemindBean;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.base.IBaseView;

import java.util.List;

/**
 * Contract between the remind screen and its presenter. The presenter reports the list, each
 * successful remind and each request error back through the view.
 */
public interface IRemindContract {

    interface IRemindView extends IBaseView {
        /**
         * 网络请求错误
         *
         * @param errorCode
         * @param errorMsg
         */
        void onError(int errorCode, String errorMsg);

        /**
         * 获取提醒列表
         *
         * @param data
         */
        void onRemindListBack(List<RemindBean> data);

        /**
         * 提醒请求成功
         *
         * @param position
         */
        void onRemindSuccess(int position);

    }


    /**
     * goRemind passes position through unchanged, so onRemindSuccess can update the matching row.
     */
    interface IRemindPresent extends IBasePresent<IRemindView> {
        /**
         * 获取提醒列表
         */
        void getRemindList();

        /**
         * 去提醒
         *
         * @param remindId 提醒的人ID
         * @param deptId   科室Id
         * @param position item位置
         */
        void goRemind(String remindId, String deptId, int position);
    }
}
