/*
 * Supplies the report screen with its data. Page data is built locally and handed to the view
 * within the same call. Report data is requested from MPModel by record id, with the request
 * chosen by device type. Results go back through the view kept from attachView, and detachView
 * clears it so later replies are dropped.
 */
package cn.garrotro.miao.plus.vp.report;

import android.content.Context;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.base.BasePresent;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

public class MPReportPresent extends BasePresent implements IReportContract.IReportPresent{

    private MPModel model;
    private IReportContract.IReportView view;

    public MPReportPresent(Context context){
        super(context);
        model = MPModel.getInstance();
    }

    @Override
    public void attachView(IReportContract.IReportView view) {
        super.attachView(view);
        // The view is kept in a second field here. Request callbacks skip it once detached, but it
        // must be attached before any request.
        this.view = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    @Override
    public void getPageData(MPDeviceType deviceType) {
        // The shared instance is set to the requested device type and delivered to the view before
        // this method returns, so the caller can read it straight after.
        ReportHomeBean instance = ReportHomeBean.getInstance();
        instance.setDeviceType(deviceType);
        view.onPageDataBack(instance);
    }

    @Override
    public void getReportData(MPDeviceType deviceType, long recordId) {
        // One subscriber serves all four device types. Errors pass the status code and message to
        // view.onError, and a successful reply goes to onReportDataBack.
        ProgressSuscriber<GluceReportBean> subscriber = new ProgressSuscriber<GluceReportBean>(){
            @Override
            protected void onErro(int i, String s) {
                super.onErro(i, s);
                if (view != null) {
                    view.onError(i, s);
                }
            }

            @Override
            public void onNext(GluceReportBean gluceReportBean) {
                super.onNext(gluceReportBean);
                if (view != null) {
                    view.onReportDataBack(gluceReportBean);
                }
            }
        };
        // Any device type other than these four starts no request, so no callback follows.
        if (deviceType == MPDeviceType.SLIMMING) {
            model.getWeightReport(recordId, subscriber);
        } else if (deviceType == MPDeviceType.BODY_FAT) {
            model.getFatReport(recordId, subscriber);
        } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
            model.getBgDataReport(recordId, subscriber);
        } else if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
            model.getBpDataReport(recordId, subscriber);
        }
    }
}
