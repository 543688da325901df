/*
 * Home-page presenter that sends requests through the shared DoctorModel singleton and passes each
 * result or error to the view. Each network call gets a ProgressSuscriber whose callbacks forward
 * to the view. The Disposable for each call is added to the inherited disposables collection. The
 * upload call returns its result string directly, and uploadOssFile reports it to the view before
 * returning.
 */
package cn.garrotro.miao.doctor.mvp.homepage;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.DoctorKeywordBean;
import cn.garrotro.data.entity.HealthMoneyBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.entity.YouZanDoctorBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.doctor.mvp.base.BasePresent;
import cn.garrotro.miao.doctor.mvp.base.DoctorModel;
import cn.garrotro.miao.doctor.mvp.base.IDoctorModelInterface;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.utils.CommonLog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HomePagePresenter extends BasePresent implements IHomePageContract.IHomePagePresenter {

    private IHomePageContract.IHomePageView view;
    private IDoctorModelInterface model18;
    private final String tag = HomePagePresenter.class.getSimpleName();

    private Context context11;

    /**
     * view.setPresenter(this) runs after context11, model18 and view are assigned, so the view is
     * handed a presenter whose fields are already set.
     */
    public HomePagePresenter(IHomePageContract.IHomePageView view, Context context) {
        super(context);
        this.context11 = context;
        model18 = DoctorModel.getInstance();
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void createOrder(String number, int rmb, String title, String type, int buyCount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commodity_sn", number);
        params.put("commodity_amount", "1");
        params.put("pay_method", type);
        // Passes number as the order number, 0 as the total amount and an empty buy-count string;
        // rmb and buyCount do not reach the view.
        view.jumpToCheckstand(title, number, 0, "");
    }

    @Override
    public void getCommodityInfo(int type) {
        // Failures go only to the base subscriber's onErro, so the view hears from this request
        // only on success.
        Disposable disposable = model18.getCommodityInfo(type, new ProgressSuscriber<YouZanDoctorBean>() {
            @Override
            protected void onErro(int code, String failMsg) {
                super.onErro(code, failMsg);
            }

            @Override
            public void onNext(YouZanDoctorBean data) {
                super.onNext(data);
                view.setCommodityInfo(data);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void getHealthMoneyCount() {
        // DoctorModel.getInstance() is the same singleton held in model18; unlike
        // getCommodityInfo, failures here are also passed to view.onError.
        Disposable disposable = DoctorModel.getInstance().getHealthMoneyCount(new ProgressSuscriber<HealthMoneyBean>() {
            @Override
            protected void onErro(int code, String failMsg) {
                super.onErro(code, failMsg);
                view.onError(code, failMsg);
            }

            @Override
            public void onNext(HealthMoneyBean data) {
                super.onNext(data);
                view.onHealthMoneyBack(data);
            }
        });
        disposables.add(disposable);

    }

    @Override
    public void getHomePageData(int type) {
        // One untyped subscriber receives several result kinds. Each onNext is routed by its
        // runtime type, and any other type is ignored.
        // The subscriber is the request's Disposable: homePageInfo returns none.
        ProgressSuscriber suscriber = new ProgressSuscriber() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            protected void onErro(int code, String failMsg) {
                super.onErro(code, failMsg);
                view.onError(code, failMsg);
            }

            @Override
            public void onNext(Object data) {
                super.onNext(data);
                if (data instanceof ValidityDateBean) {
                    view.setValidityDate((ValidityDateBean) data);
                } else if (data instanceof DoctorKeywordBean) {
                    view.setKeywords((DoctorKeywordBean) data);
                }

            }
        };
        // The model takes the subscriber, and the same object is then tracked in disposables.
        model18.homePageInfo(type, suscriber);
        disposables.add(suscriber);
    }

    @Override
    public void uploadOssFile(final String requestCode, String path) {
        // The request is built with the header from CommonCookieUtil.makeHeader(0L) plus the
        // bucket, path and upload-info settings from AppConfig.
        UploadRequest uploadRequest = new UploadRequest(context11,CommonCookieUtil.makeHeader(0L),
                AppConfig.getInstance().getUPLOAD_BUKET(),
                AppConfig.getInstance().getUPLOAD_URL_PATH(),
                AppConfig.getInstance().getGET_OSS_UPLOAD_INFO());
        // The result string comes back from this call directly; TextUtils.isEmpty treats both null
        // and "" as a failed upload.
        String result = uploadRequest.putObjectFromLocalFile(path);
        CommonLog.d(tag, "upload_result" + result);
        if (TextUtils.isEmpty(result)) {
            // Upload failures reach the view with error code 0 and a fixed message.
            view.onError(0, "上传失败、请稍候再试~");
        } else {
            view.uploadCallBack(result);
        }

    }

}
