/*
 * Pairs the notice view with its presenter. The presenter fetches notices and hands them to the
 * view through onData, and it takes a notice id through noticeClick.
 */
package cn.garrotro.miao.today.vp.fragments.midnotice.contract;

import cn.garrotro.miao.today.base.IBasePresenter;
import cn.garrotro.miao.today.base.IBaseView;
import cn.garrotro.data.entity.TodayNoticeBean;

import java.util.ArrayList;

public interface INoticeContract {

    interface INoticeView extends IBaseView<INoticePresenter> {
        void onData(ArrayList<TodayNoticeBean> data);
    }

    interface INoticePresenter extends IBasePresenter<INoticeView> {
        void noticeClick(String noticeId);
        void fetchData();
    }
}
