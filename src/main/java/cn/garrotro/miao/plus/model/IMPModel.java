/*
 * Declares the model layer's network operations: listing, searching and binding devices, fetching
 * dated or paged history and reports for readings such as heart rate, weight, fat, temperature,
 * sleep, sport and diet, and uploading new readings. Every method starts a request whose result
 * goes to the ProgressSuscriber passed in, and returns a Disposable for cancelling it; that handle
 * is the kind BasePresent keeps in its list and disposes in detachView. Parameters arrive either
 * as plain values or as a Map the caller fills, and MPModel is the implementation in this
 * document.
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
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface IMPModel {

    /**
     * No-argument overload; the next one takes an int type that the implementation forwards to the
     * matching API overload.
     */
    Disposable getMyDeviceList(ProgressSuscriber<ArrayList<MPMyDeviceListBean>> suscriber);

    Disposable getMyDeviceList(int type, ProgressSuscriber<ArrayList<MPMyDeviceListBean>> suscriber);

    /**
     * Takes a boxed Long, unlike the primitive long of the report methods below, so a null can be
     * passed through; the other date-history methods share this signature.
     */
    Disposable getHeartDateHistoryDate(Long date, ProgressSuscriber<ArrayList<MPHeartDateHistoryBean>> suscriber);

    /**
     * All four report calls share GluceReportBean as the result type, whatever reading they cover.
     */
    Disposable getBgDataReport(long date, ProgressSuscriber<GluceReportBean> suscriber);

    Disposable getBpDataReport(long date, ProgressSuscriber<GluceReportBean> suscriber);

    Disposable getFatReport(long date, ProgressSuscriber<GluceReportBean> suscriber);

    Disposable getWeightReport(long date, ProgressSuscriber<GluceReportBean> suscriber);

    /**
     * Range overload: a date, start and end as strings plus an int timetype, yielding a list of
     * items; the next overload pages the same history by page and pageSize into one bean.
     */
    Disposable getSportHistoryData(String date, String starttime, String endtime, int timetype, ProgressSuscriber<ArrayList<MPSportHistoryItem>>
    suscriber);

    Disposable getSportHistoryData(String date, int page, int pageSize, ProgressSuscriber<MPSportHistoryBean> suscriber);

    /**
     * Answers with a StatusBean, as do the upload and update calls further down.
     */
    Disposable checkSportManualValidate(Map map, ProgressSuscriber<StatusBean> suscriber);

    Disposable getDeviceTypeList(ProgressSuscriber<ArrayList<MPDeviceTypeBean>> suscriber);

    Disposable getWeightHistoryList(Map map, ProgressSuscriber<MPWeightHistoryListBean> suscriber);

    Disposable getSleepHistory(Map map, ProgressSuscriber<MPSleepHistoryBean> suscriber);

    //判断符合有几条数据重复/
    Disposable judgeDataDuplication(Map map, ProgressSuscriber<StatusBean> suscriber);

    Disposable tempperatureUpload(Map map, ProgressSuscriber<StatusBean> suscriber);

    Disposable bgUpload(Map map, ProgressSuscriber<StatusBean> suscriber);

    Disposable bpUpload(Map map, ProgressSuscriber<StatusBean> suscriber);

    /**
     * Takes Map<String, Object> while most map calls here take a raw Map; sleepBatchUpload,
     * weightUpload and fatUpload are typed the same way.
     */
    Disposable uploadSleepData(Map<String, Object> map, ProgressSuscriber<StatusBean> suscriber);

    Disposable sleepBatchUpload(Map<String, Object> map, ProgressSuscriber<StatusBean> suscriber);

    Disposable slimmingUpload(Map map, ProgressSuscriber<StatusBean> suscriber);

    /**
     * Raw ProgressSuscriber: the result type is left to the subscriber and nothing checks it;
     * updateDreamState, getDeviceListV3, bindDeviceInputSN, bindDeviceV4 and getDeviceTypeV2List
     * are declared the same way.
     */
    Disposable getSleepDetailList(Map map, ProgressSuscriber suscriber);

    Disposable updateDreamState(Map map, ProgressSuscriber suscriber);

    Disposable weightUpload(Map<String,Object>map, ProgressSuscriber<StatusBean> suscriber);

    Disposable getFatHistoryList(Map map, ProgressSuscriber<MPFatHistoryListBean> suscriber);

    Disposable getTemperatureHistoryList(Map map, ProgressSuscriber<MPTemperatureHistoryListBean> suscriber);

    Disposable getBGHistoryList(Map map, ProgressSuscriber<List<MPBGHistoryBean>> suscriber);

    Disposable getBPHistoryList(Map map, ProgressSuscriber<List<MPBpHistoryBean>> suscriber);

    Disposable getDietHistoryData(Map map, ProgressSuscriber<DietHistoryBean> suscriber);

    Disposable getSportItemsList(ProgressSuscriber<MPSportItemsBean> suscriber);

    Disposable getBGDateHistoryDate(Long date, ProgressSuscriber<ArrayList<MPBGDateHistoryBean>> suscriber);

    Disposable getBPDateHistoryData(Long date, ProgressSuscriber<ArrayList<MPBPDateHistoryBean>> suscriber);

    Disposable getFatDateHistoryDate(Long date, ProgressSuscriber<MPFatDateHistoryListBean> suscriber);

    Disposable getWeightDateHistoryDate(Long date, ProgressSuscriber<ArrayList<MPWeightDateHistoryBean>> suscriber);

    Disposable getTemperatureDateHistoryDate(Long date, ProgressSuscriber<MPTemperatureDateHistoryListBean> suscriber);

    Disposable getSportPowerData(String date, ProgressSuscriber<SportHistoryInBean> suscriber);

    Disposable updateArchivesPersonal(Map map, ProgressSuscriber<StatusBean> suscriber);
    Disposable getHeartrateHistoryList(Map map, ProgressSuscriber<MPHearteateHistoryListBean> suscriber);
    Disposable fatUpload(Map<String,Object> map, ProgressSuscriber<StatusBean> suscriber);

    /**
     * The device is named by snId, ksMac, deviceId and a bluetooth string, all forwarded in this
     * order.
     */
    Disposable changeDeviceSource(long snId, long ksMac, int deviceId, String bluetooth, ProgressSuscriber<StatusBean>
    suscriber);

    /**
     * Paged device search by keyword with an int bluetooth value; getDeviceSearch below searches
     * by a type string with page and pageSize instead.
     */
    Disposable getDeviceList(String keyword, int bluetooth, int page, ProgressSuscriber<MPDeviceListBean> suscriber);

    /**
     * Parameters come as String-to-String pairs, unlike the raw maps elsewhere.
     */
    Disposable getDeviceListV3(@QueryMap Map<String, String> params, ProgressSuscriber suscriber);

    Disposable getMallInfo(String type, ProgressSuscriber<MPMallInfo> suscriber);

    Disposable getSleepHaveDates(String type, String code, ProgressSuscriber<MPSleepHaveBean> suscriber);

    /**
     * Selects by deviceType and deviceId and pages with page.
     */
    Disposable getDeviceInfo(int deviceType, int deviceId, int page, ProgressSuscriber<DeviceInfo> suscriber);
    Disposable getDeviceHome(long snId,String source,ProgressSuscriber<MPHomeDataBean> suscriber);
    Disposable getDeviceHot(ProgressSuscriber<MPDeviceHotBean> suscriber);
    Disposable getDeviceSearch(String type, int page, int pageSize, ProgressSuscriber<MPDeviceListBean> suscriber);
    Disposable bindDeviceInputSN(Map map, ProgressSuscriber suscriber);
    Disposable bindDeviceV4(Map map, ProgressSuscriber suscriber);

    Disposable getDeviceTypeV2List(String type, ProgressSuscriber suscriber);



}
