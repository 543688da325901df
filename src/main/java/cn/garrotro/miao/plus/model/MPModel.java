/*
 * Implements IMPModel as a lazily created singleton over one MiaoApi obtained from ApiFactory.
 * Every method but one builds its request with the matching api method and hands it, together with
 * the caller's ProgressSuscriber, to ReClient.call, returning the Disposable that call produces.
 * bindDeviceInputSN instead wires the RxJava chain itself, choosing the error handler and threads
 * and returning the subscriber. sportUpload exists only on this class and is not part of the
 * interface.
 */
package cn.garrotro.miao.plus.model;

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.data.entity.MPBGHistoryBean;
import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.data.entity.data.MPBpHistoryBean;
import cn.garrotro.data.entity.MPDeviceHotBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.entity.MPDeviceTypeBean;
import cn.garrotro.data.entity.MPFatDateHistoryListBean;
import cn.garrotro.data.entity.MPFatHistoryListBean;
import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.data.entity.MPHearteateHistoryListBean;
import cn.garrotro.data.entity.MPHomeDataBean;
import cn.garrotro.data.entity.MPMallInfo;
import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.MPSleepHaveBean;
import cn.garrotro.data.entity.MPSleepHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.MPTemperatureDateHistoryListBean;
import cn.garrotro.data.entity.MPTemperatureHistoryListBean;
import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.data.entity.MPWeightHistoryListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.entity.diet.DietHistoryBean;
import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.entity.sport.SportHistoryInBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MPModel implements IMPModel {

    /**
     * Set once in the private constructor and used by every method, so all callers of getInstance
     * share this one api.
     */
    private MiaoApi api;

    /**
     * volatile so a thread that reads a non-null value also sees the fully constructed object,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile MPModel instance;

    /**
     * Private so instances come only from getInstance.
     */
    private MPModel() {
        api = ApiFactory.getMiaoApi();
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the check inside the synchronized block stops two threads that both saw null from each
     * creating an instance.
     */
    public static MPModel getInstance() {
        if (instance == null) {
            synchronized (MPModel.class) {
                if (instance == null) {
                    instance = new MPModel();
                }
            }
        }
        return instance;

    }


    @Override
    public Disposable getMyDeviceList(ProgressSuscriber<ArrayList<MPMyDeviceListBean>> suscriber) {
        // The returned Disposable is what a presenter can add to its disposables so that
        // detachView cancels the request.
        return ReClient.call(api.getMyDeviceList(), suscriber);
    }

    @Override
    public Disposable getMyDeviceList(int type, ProgressSuscriber<ArrayList<MPMyDeviceListBean>> suscriber) {
        // The type argument is forwarded to the API overload unchanged.
        return ReClient.call(api.getMyDeviceList(type), suscriber);
    }

    @Override
    public Disposable tempperatureUpload(Map map, ProgressSuscriber<StatusBean> suscriber) {
        // The map goes to the API unchanged and the StatusBean reply reaches the subscriber.
        return ReClient.call(api.temperatureUpload(map), suscriber);
    }

    @Override
    public Disposable getHeartDateHistoryDate(Long date, ProgressSuscriber<ArrayList<MPHeartDateHistoryBean>> suscriber) {
        return ReClient.call(api.getHeartDateHistoryDate(date), suscriber);
    }

    @Override
    public Disposable getBgDataReport(long snkmac, ProgressSuscriber<GluceReportBean> suscriber) {
        // The long argument, named snkmac here, goes to the API unchanged; the bp, fat and weight
        // report methods below do the same.
        return ReClient.call(api.getBgDataReport(snkmac), suscriber);
    }

    @Override
    public Disposable getBpDataReport(long snkmac, ProgressSuscriber<GluceReportBean> suscriber) {
        return ReClient.call(api.getBpDataReport(snkmac), suscriber);
    }

    @Override
    public Disposable getFatReport(long snkmac, ProgressSuscriber<GluceReportBean> suscriber) {
        return ReClient.call(api.getFatReport(snkmac), suscriber);
    }

    @Override
    public Disposable getWeightReport(long snkmac, ProgressSuscriber<GluceReportBean> suscriber) {
        return ReClient.call(api.getWeightReport(snkmac), suscriber);
    }


    @Override
    public Disposable getSportHistoryData(String date, String starttime, String endtime, int timetype, ProgressSuscriber<ArrayList<MPSportHistoryItem>> suscriber) {
        // Date, start, end and timetype are forwarded in this order.
        return ReClient.call(api.getSportHistoryData(date, starttime, endtime, timetype), suscriber);
    }

    @Override
    public Disposable getSportHistoryData(String date, int page, int pageSize, ProgressSuscriber<MPSportHistoryBean> suscriber) {
        // Paged variant: page and pageSize pass through with no bounds check here.
        return ReClient.call(api.getSportHistoryData(date,page,pageSize),suscriber);
    }

    @Override
    public Disposable checkSportManualValidate(Map map, ProgressSuscriber<StatusBean> suscriber) {
        // The map's contents are not inspected here; the answer arrives as a StatusBean.
        return ReClient.call(api.checkSportManualValidate(map), suscriber);
    }

    @Override
    public Disposable getDeviceTypeList(ProgressSuscriber<ArrayList<MPDeviceTypeBean>> suscriber) {
        return ReClient.call(api.getDeviceTypeList(), suscriber);
    }

    @Override
    public Disposable getWeightHistoryList(Map map, ProgressSuscriber<MPWeightHistoryListBean> suscriber) {
        return ReClient.call(api.getWeightHistoryList(map), suscriber);
    }

    @Override
    public Disposable getSleepHistory(Map map, ProgressSuscriber<MPSleepHistoryBean> suscriber) {
        return ReClient.call(api.getSleepHistory(map), suscriber);
    }

    //判断符合有几条数据重复//
    @Override
    public Disposable judgeDataDuplication(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.judgeDataDuplication(map), suscriber);
    }

    /**
     * Not declared in IMPModel, so a caller needs an MPModel reference, as returned by
     * getInstance, to reach it.
     */
    public Disposable sportUpload(Map<String, Object> map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.sportUpload(map), suscriber);
    }

    //血糖上传//
    @Override
    public Disposable bgUpload(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.bgUpload(map), suscriber);
    }

    @Override
    public Disposable bpUpload(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.bpUpload(map), suscriber);
    }

    @Override
    public Disposable uploadSleepData(Map<String, Object> map, ProgressSuscriber<StatusBean> suscriber) {
        // Single sleep upload; sleepBatchUpload below goes through a separate API method with the
        // same map type.
        return ReClient.call(api.uploadSleepData(map), suscriber);
    }

    @Override
    public Disposable sleepBatchUpload(Map<String, Object> map, ProgressSuscriber<StatusBean> suscriber) {
        // Same map type as uploadSleepData but a different API method.
        return ReClient.call(api.sleepBatchUpload(map), suscriber);

    }


    @Override
    public Disposable slimmingUpload(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.slimmingUpload(map), suscriber);
    }

    @Override
    public Disposable getSleepDetailList(Map map, ProgressSuscriber suscriber) {
        // Raw ProgressSuscriber, so the response type is whatever the subscriber expects; no type
        // is checked here.
        return ReClient.call(api.getSleepDetailList(map), suscriber);
    }

    @Override
    public Disposable updateDreamState(Map map, ProgressSuscriber suscriber) {
        return ReClient.call(api.updateDreamState(map), suscriber);
    }

    @Override
    public Disposable weightUpload(Map<String, Object> map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.weightUpload(map), suscriber);
    }

    @Override
    public Disposable getFatHistoryList(Map map, ProgressSuscriber<MPFatHistoryListBean> suscriber) {
        return ReClient.call(api.getFatHistoryList(map), suscriber);
    }

    @Override
    public Disposable getTemperatureHistoryList(Map map, ProgressSuscriber<MPTemperatureHistoryListBean> suscriber) {
        return ReClient.call(api.getTemperatureHistoryList(map), suscriber);
    }

    @Override
    public Disposable getBGHistoryList(Map map, ProgressSuscriber<List<MPBGHistoryBean>> suscriber) {
        // The bg and bp history lists arrive as List rather than ArrayList, unlike the
        // date-history calls below.
        return ReClient.call(api.getBGHistoryList(map), suscriber);
    }

    @Override
    public Disposable getBPHistoryList(Map map, ProgressSuscriber<List<MPBpHistoryBean>> suscriber) {
        return ReClient.call(api.getBPHistoryList(map), suscriber);
    }

    @Override
    public Disposable getDietHistoryData(Map map, ProgressSuscriber<DietHistoryBean> suscriber) {
        // Diet history is requested by map, like the other history lists.
        return ReClient.call(api.getDietHistoryData(map), suscriber);
    }

    @Override
    public Disposable getSportItemsList(ProgressSuscriber<MPSportItemsBean> suscriber) {
        // No parameters; the subscriber receives an MPSportItemsBean.
        return ReClient.call(api.getSportItemsList(), suscriber);
    }

    @Override
    public Disposable getBGDateHistoryDate(Long date, ProgressSuscriber<ArrayList<MPBGDateHistoryBean>> suscriber) {
        // The boxed Long date is passed on as it is; a null is not intercepted here.
        return ReClient.call(api.getBGDateHistoryDate(date), suscriber);
    }

    @Override
    public Disposable getBPDateHistoryData(Long date, ProgressSuscriber<ArrayList<MPBPDateHistoryBean>> suscriber) {
        return ReClient.call(api.getBPDateHistoryData(date), suscriber);
    }

    @Override
    public Disposable getFatDateHistoryDate(Long date, ProgressSuscriber<MPFatDateHistoryListBean> suscriber) {
        return ReClient.call(api.getFatDateHistoryDate(date), suscriber);
    }

    @Override
    public Disposable getWeightDateHistoryDate(Long date, ProgressSuscriber<ArrayList<MPWeightDateHistoryBean>> suscriber) {
        return ReClient.call(api.getWeightDateHistoryDate(date), suscriber);
    }

    @Override
    public Disposable getTemperatureDateHistoryDate(Long date, ProgressSuscriber<MPTemperatureDateHistoryListBean> suscriber) {
        return ReClient.call(api.getTemperatureDateHistoryDate(date), suscriber);
    }

    @Override
    public Disposable getSportPowerData(String date, ProgressSuscriber<SportHistoryInBean> suscriber) {
        // The date is a String here, unlike the Long used by the date-history calls.
        return ReClient.call(api.getSportPowerData(date), suscriber);

    }

    @Override
    public Disposable updateArchivesPersonal(Map map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.updateArchivesPersonal(map), suscriber);
    }

    @Override
    public Disposable getHeartrateHistoryList(Map map, ProgressSuscriber<MPHearteateHistoryListBean> suscriber) {
        // Heart-rate history by map, delivered as an MPHearteateHistoryListBean.
        return ReClient.call(api.getHeartrateHistoryList(map), suscriber);
    }

    @Override
    public Disposable fatUpload(Map<String, Object> map, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(api.fatUpload(map), suscriber);
    }

    @Override
    public Disposable changeDeviceSource(long snId, long ksMac, int deviceId, String bluetooth, ProgressSuscriber<StatusBean> suscriber) {
        // Arguments go to the API in the declared order snId, ksMac, deviceId, bluetooth.
        return ReClient.call(api.changeDeviceSource(snId, ksMac, deviceId, bluetooth), suscriber);
    }

    @Override
    public Disposable getDeviceList(String keyword, int bluetooth, int page, ProgressSuscriber<MPDeviceListBean> suscriber) {
        return ReClient.call(api.getDeviceList(keyword,bluetooth,page), suscriber);
    }

    @Override
    public Disposable getDeviceListV3(Map<String, String> params, ProgressSuscriber suscriber) {
        // The String map is handed over unchanged.
        return ReClient.call(api.getDeviceListV3(params),suscriber);
    }

    @Override
    public Disposable getMallInfo(String type, ProgressSuscriber<MPMallInfo> suscriber) {
        return ReClient.call(api.getMallInfo(type), suscriber);
    }

    @Override
    public Disposable getSleepHaveDates(String type, String code, ProgressSuscriber<MPSleepHaveBean> suscriber) {
        // Delegates to getSleepCalendarData on the API, passing type and code in this order.
        return ReClient.call(api.getSleepCalendarData(type,code), suscriber);

    }

    @Override
    public Disposable getDeviceInfo(int deviceType, int deviceId, int page, ProgressSuscriber<DeviceInfo> suscriber) {
        // Forwarded in the order deviceType, deviceId, page.
        return ReClient.call(api.getDeviceInfo(deviceType,deviceId,page),suscriber);
    }

    @Override
    public Disposable getDeviceHome(long snId, String source, ProgressSuscriber<MPHomeDataBean> suscriber) {
        return ReClient.call(api.getDeviceHome(snId,source),suscriber);
    }

    @Override
    public Disposable getDeviceHot(ProgressSuscriber<MPDeviceHotBean> suscriber) {
        // No parameters; returns whatever ReClient.call returns, as the other delegates do.
        return ReClient.call(api.getDeviceHot(),suscriber);
    }

    @Override
    public Disposable bindDeviceV4(Map map, ProgressSuscriber suscriber) {
        // Goes through ReClient.call like the rest, unlike bindDeviceInputSN just below.
        return ReClient.call(api.bindDeviceV4(map),suscriber);
    }

    @Override
    public Disposable bindDeviceInputSN(Map map, ProgressSuscriber suscriber) {
        // Builds the chain directly instead of using ReClient.call: errors are routed through
        // ErroResumeFunc by onErrorResumeNext, the request runs on the io scheduler,
        // unsubscription also happens on io, and the subscriber's callbacks run on the Android
        // main thread.
        api.bindDeviceInputSN(map)
                .onErrorResumeNext(new ErroResumeFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        // subscribe with a subscriber object gives back no handle, so the subscriber itself is
        // returned; since the return type is Disposable, ProgressSuscriber must implement
        // Disposable, and this is the handle callers dispose.
        return suscriber;
    }

    @Override
    public Disposable getDeviceSearch(String type, int page, int pageSize, ProgressSuscriber<MPDeviceListBean> suscriber) {
        // Searches by a type string with page and pageSize; the result is the same
        // MPDeviceListBean that getDeviceList yields.
        return ReClient.call(api.getDeviceSearch(type,page,pageSize),suscriber);
    }

    @Override
    public Disposable getDeviceTypeV2List(String type, ProgressSuscriber suscriber) {
        // Raw subscriber; the type string is forwarded unchanged.
        return ReClient.call(api.getDeviceTypeV2List(type),suscriber);
    }

}
