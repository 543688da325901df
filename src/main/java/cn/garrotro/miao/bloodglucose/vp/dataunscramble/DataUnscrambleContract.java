/*
 * Pairs the interpretation screen's presenter, which fetches a report by record id, with its view,
 * which receives either the report or an error code and message.
 */
package cn.garrotro.miao.bloodglucose.vp.dataunscramble;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

public class DataUnscrambleContract {

    interface IDataUnscramblePresenter extends IBasePresenter{

        void getData(long recordId);
    }

    interface IDataUnscrambleView extends IBaseView<IDataUnscramblePresenter>{

        void setData(GluceReportBean bean);

        void onError(int errCode,String errMsg);
    }

}
