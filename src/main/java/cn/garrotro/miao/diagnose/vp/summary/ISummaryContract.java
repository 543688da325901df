/*
 * MVP contracts for the consultation summary screens. The list pair refreshes page 1 or loads a
 * given page, and its view receives records, messages and a signal to stop the loading indicators.
 * The detail pair loads one summary by id.
 */
package cn.garrotro.miao.diagnose.vp.summary;

import cn.garrotro.data.entity.SummaryDetailBean;
import cn.garrotro.data.entity.SummaryListBean;
import cn.garrotro.miao.diagnose.base.IBasePresenter;
import cn.garrotro.miao.diagnose.base.IBaseView;

import java.util.List;

public interface ISummaryContract {
    interface ISummaryListPresenter extends IBasePresenter<ISummaryListView> {
        void refresh();

        void load(int page);
    }

    interface ISummaryListView extends IBaseView<ISummaryListPresenter> {
        void onRefresh(List<SummaryListBean.RecordListBean> recordList);

        /**
         * pageNo carries the page number that the server reports for the loaded records.
         */
        void onLoad(List<SummaryListBean.RecordListBean> recordList, int pageNo);

        void showMsg(String msg);

        /**
         * Ends both pull indicators. Presenters call it on errors and when there are no more pages
         * to load.
         */
        void forceStopLoad();

    }

    interface ISummaryDetailView extends IBaseView<ISummaryDetailPresenter> {

        void onLoadDetail(SummaryDetailBean detailBean);
    }

    interface ISummaryDetailPresenter extends IBasePresenter<ISummaryDetailView> {
        void loadDetail(String id);
    }
}
