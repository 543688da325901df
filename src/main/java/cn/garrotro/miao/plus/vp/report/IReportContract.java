/*
 * Pairs the report screen's presenter calls with the view callbacks that carry page data, report
 * data or an error back.
 */
package cn.garrotro.miao.plus.vp.report;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.plus.base.BasePresent;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

public interface IReportContract {

    interface IReportPresent {

        void getPageData(MPDeviceType deviceType);

        void getReportData(MPDeviceType deviceType, long recordId);

        /**
         * Must be called before getPageData, which calls the view directly.
         */
        void attachView(IReportView view);
    }

    interface IReportView extends BaseMvpView<BasePresent> {

        void onPageDataBack(ReportHomeBean data);

        void onReportDataBack(GluceReportBean data);

        void onError(int statusCode, String statusMsg);
    }
}
