/*
 * Pairs the report screen's view and presenter interfaces: the presenter fetches a report by
 * record id, and the view receives it in setData, or an error code and message in onError.
 */
package cn.garrotro.miao.bloodpressure.vp.bpdataunscramble;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.miao.bloodpressure.base.IBasePresenter;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

public class BpDataUnscrambleContract {

    interface IDataUnscrambleView extends IBaseView<IDataUnscramblePresenter> {
        void onError(int code, String str);

        void setData(GluceReportBean gluceReportBean);

    }

    interface IDataUnscramblePresenter extends IBasePresenter {
        void getData(long recordId);
    }
}
