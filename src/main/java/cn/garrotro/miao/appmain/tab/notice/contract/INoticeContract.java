/*
 * Links the notice banner view with its presenter. The presenter fetches notices and records
 * clicks, and passes each fetched list to the view through onData.
 */
package cn.garrotro.miao.appmain.tab.notice.contract;

import cn.garrotro.data.entity.TodayNoticeBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.ArrayList;

public interface INoticeContract {


    interface INoticeView extends IBaseView<INoticePresenter> {
        /** 数据回调 */
        void onData(ArrayList<TodayNoticeBean> data);


    }

    interface INoticePresenter extends IBasePresenter<INoticeView> {

        /**
         * 获取数据
         */
        void fetchData();

        /**
         * 消息点击记录
         */
        void noticeClick(String id);

    }
}
