/*
 * Single entry point for the sport and health network API: each request method either forwards to
 * NetRequestManager or builds a NetPostParameter that carries an integer tag, a URL and this
 * object as the response listener. Replies come back to onHttpResponseSuccess or
 * onHttpResponseFail with that tag and the caller's listener as an untyped object, and the tag
 * alone decides which listener interface the object is cast to and which JSON shape is parsed.
 * Successful replies are unwrapped from a "response" string, checked for status 200 and turned
 * into beans, while server errors and parse errors are routed through onHttpResponseFail to the
 * listener's onError. The class keeps no per-request state, so one shared instance serves every
 * caller.
 */
package cn.garrotro.brisavan.sport.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.brisavan.sport.account.UserManager;
import cn.garrotro.brisavan.sport.bean.BloodGlucoseInputInfo;
import cn.garrotro.brisavan.sport.bean.BloodPressInputInfo;
import cn.garrotro.brisavan.sport.bean.HeartInputInfo;
import cn.garrotro.brisavan.sport.bean.HomeAllDataInfo;
import cn.garrotro.brisavan.sport.bean.HomeBloodGlucose;
import cn.garrotro.brisavan.sport.bean.HomeBloodOxygenInfo;
import cn.garrotro.brisavan.sport.bean.HomeBloodPressInfo;
import cn.garrotro.brisavan.sport.bean.HomeHeartInfo;
import cn.garrotro.brisavan.sport.bean.HomePointInfo;
import cn.garrotro.brisavan.sport.bean.HomeSleepInfo;
import cn.garrotro.brisavan.sport.bean.HomeSportInfo;
import cn.garrotro.brisavan.sport.bean.HomeTemperatureInfo;
import cn.garrotro.brisavan.sport.bean.HomeWeightInfo;
import cn.garrotro.brisavan.sport.bean.SleepInputInfo;
import cn.garrotro.brisavan.sport.bean.SleepTimeInfo;
import cn.garrotro.brisavan.sport.bean.SportCurrentBean;
import cn.garrotro.brisavan.sport.bean.SportInputInfo;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.brisavan.sport.bean.TemperatureInputInfo;
import cn.garrotro.brisavan.sport.bean.UrlLinkBean;
import cn.garrotro.brisavan.sport.bean.WeightInputInfo;
import cn.garrotro.brisavan.sport.utils.SportUtils;
import cn.jalvovio.core.lib.model.NetPostParameter;
import cn.jalvovio.core.lib.net.core.OnHttpResponseListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisavan.util.utils.StandardizationLog;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：提供所有的Api 功能
 */
public class MiaoSportImpl implements MiaoSport, OnHttpResponseListener {

    /**
     * Lazily created shared instance handed out by getInstance; the constructor is private, so
     * getInstance is the only way to obtain an object.
     */
    private static MiaoSportImpl instance;

    /**
     * Tag used when an exception from reply parsing is logged in onHttpResponseSuccess.
     */
    protected final String logTag = MiaoSportImpl.class.getName();

    private MiaoSportImpl() {
    }

    /**
     * Double-checked creation: the outer null test skips the class lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building an object.
     */
    public static MiaoSportImpl getInstance() {
        if (instance == null) {
            synchronized (MiaoSportImpl.class) {
                if (instance == null) {
                    instance = new MiaoSportImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void getAllData(Context context, MiaoHomeAllDataListener listener) {
        // The read requests pass the caller's listener and this object to NetRequestManager in
        // different orders (listener first here and in getCurrentSport, this first in
        // getDataSource, getSportWay and getUrlLinks), so keep each call matched to its method's
        // signature.
        NetRequestManager.getInstance().getAllData(context, listener, this);
    }

    @Override
    public void getCurrentSport(Context context, MiaoCurrentDataListener listener) {
        NetRequestManager.getInstance().getCurrentSport(context, listener, this);
    }

    @Override
    public void getDataSource(Context context, MiaoDataSourceListener listener) {
        NetRequestManager.getInstance().getDataSource(context, this, listener);
    }

    @Override
    public void getSportWay(Context context, MiaoSportWayListener listener) {
        NetRequestManager.getInstance().getSportWay(context, this, listener);
    }

    @Override
    public void getUrlLinks(final Context context, final MiaoUrlLinksListener listener) {
        NetRequestManager.getInstance().getUrlLinks(context, this, listener);
    }

    /**
     * Failure path shared by the network layer and by onHttpResponseSuccess: the tag picks the
     * listener interface that from is cast to before onError is called with the error code and
     * message. A null from is skipped, a tag listed in neither switch produces no callback, and a
     * from whose type does not match its tag's interface throws ClassCastException at the cast.
     */
    @Override
    public void onHttpResponseFail(int tag, int statusCode, int errorCode, String errorMsg, Object from) {
        switch (tag) {
            case NetRequestManager.API_GET_SPORT_WAY:
                if (from != null) {
                    MiaoSportWayListener listener = (MiaoSportWayListener) from;
                    listener.onError(errorCode, errorMsg);
                }
                break;
            case NetRequestManager.API_UPLOAD_FILE:
                if (from != null) {
                    MiaoSportUploadListener listener = (MiaoSportUploadListener) from;
                    listener.onError(errorCode, errorMsg);
                }
                break;
            case NetRequestManager.API_SAVE_SPORT_DATA:
                if (from != null) {
                    MiaoSportSaveListener listener = (MiaoSportSaveListener) from;
                    listener.onError(errorCode, errorMsg);
                }
                break;
            case NetRequestManager.API_GET_DATA_SOURCE:
                if (from != null) {
                    MiaoDataSourceListener listener = (MiaoDataSourceListener) from;
                    listener.onError(errorCode, errorMsg);
                }
                break;
            case NetRequestManager.API_GET_URL_LINKS:
                if (from != null) {
                    MiaoUrlLinksListener listener = (MiaoUrlLinksListener) from;
                    listener.onError(errorCode, errorMsg);
                }
                break;
            // The remaining tags sit in a nested switch reached only through default; a tag that
            // matches neither switch drops out here without any callback.
            default:
                switch (tag) {
                    case NetRequestManager.API_GET_CURRENT_SPORT:
                        if (from != null) {
                            MiaoCurrentDataListener listener = (MiaoCurrentDataListener) from;
                            listener.onError(errorCode, errorMsg);
                        }
                        break;
                    case NetRequestManager.API_SET_FAVOURITES_SPORT:
                        if (from != null) {
                            MiaoSportSaveListener listener = (MiaoSportSaveListener) from;
                            listener.onError(errorCode, errorMsg);
                        }
                        break;
                    case NetRequestManager.API_STANDARD_GET_ALL_DATA:
                        if (from != null) {
                            MiaoHomeAllDataListener listener = (MiaoHomeAllDataListener) from;
                            listener.onError(errorCode, errorMsg);
                        }
                        break;
                    case NetRequestManager.API_STANDARD_SPORT_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_BLOODPRESS_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_SLEEP_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_BLOODGLUCOSE_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_WEIGHT_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_HEART_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_TEMPERATURE_DATA_UPLOAD:

                        // The standard uploads and the saves (API_SAVE_SPORT_DATA, API_SET_FAVOURITES_SPORT)
                        // all report to MiaoSportSaveListener.
                        if (from != null) {
                            MiaoSportSaveListener listener = (MiaoSportSaveListener) from;
                            listener.onError(errorCode, errorMsg);
                        }
                        break;
                }
                break;
        }


    }

    @Override
    public void onHttpResponseReTry(int tag, int statusCode, int errorCode, int count) {

    }

    /**
     * Success path for every tagged request. object must be a JSONObject whose "response" field is
     * itself JSON text; that inner document carries status, data and, on failure, msg. The
     * listener is cast according to requestCode, mirroring onHttpResponseFail, so a request and
     * its reply must use the same tag.
     */
    @Override
    public void onHttpResponseSuccess(final int requestCode, int statucCode, Object object, Object listener) {
        try {
            // The log call runs before the cast, so a null object already throws here and is
            // reported through the catch at the end.
            StandardizationLog.d("onHttpResponseSuccess ===== " + object.toString());
            JSONObject jsonObject1 = (JSONObject) object;
            String response = jsonObject1.getString("response");
            JSONObject jsonObject = new JSONObject(response);
            final Gson gson = new Gson();
            int status = jsonObject.getInt("status");
            // Only status 200 counts as success; any other value goes to onHttpResponseFail as the
            // error code with the server's msg, e.g. status 401 with msg "expired" reaches the
            // listener as onError(401, "expired").
            if (status == 200) {
                // A status-200 reply whose tag has no case below is parsed but produces no
                // callback.
                switch (requestCode) {
                    case NetRequestManager.API_GET_SPORT_WAY:
                        // When data is absent optJSONArray returns null and the first length()
                        // call in the loop throws, which the catch turns into onError with code 2.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        SportWayItem item = new SportWayItem();
                        ArrayList<SportWayDetail> arrayList = new ArrayList<SportWayDetail>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject wayObject = jsonArray.optJSONObject(i);
                            SportWayDetail detail = new SportWayDetail();
                            // Missing fields fall back to the org.json opt defaults (0 for ints,
                            // an empty string for strings, NaN for doubles, false for booleans); a
                            // non-object element instead leaves wayObject null and fails the whole
                            // reply through the catch.
                            detail.setType_no(wayObject.optInt("type_no"));
                            detail.setName(wayObject.optString("type_name"));
                            detail.setIs_gps(wayObject.optInt("gps"));
                            detail.setMei_degreasing(wayObject.optDouble("mei_degreasing"));
                            detail.setIcon(wayObject.optString("icon_url"));
                            detail.setFavourites(wayObject.optBoolean("favourites"));
                            arrayList.add(detail);
                        }
                        item.setItems(arrayList);
                        if (listener != null) {
                            MiaoSportWayListener miaoSportWayListener = (MiaoSportWayListener) listener;
                            miaoSportWayListener.onDataResponse(item);
                        }
                        break;
                    case NetRequestManager.API_UPLOAD_FILE:
                        // getJSONObject throws when data is missing or not an object, turning the
                        // reply into an error, whereas a missing url inside data yields an empty
                        // string.
                        String url = jsonObject.getJSONObject("data").optString("url");
                        if (listener != null) {
                            MiaoSportUploadListener uploadListener = (MiaoSportUploadListener) listener;
                            uploadListener.onUploadResponse(url);
                        }
                        break;
                    case NetRequestManager.API_SAVE_SPORT_DATA:
                        // The save reply's data.status is forwarded as a string, empty when the
                        // key is missing; a missing data object throws and ends in onError.
                        JSONObject serviceData = jsonObject.getJSONObject("data");
                        StandardizationLog.d("onHttpResponseSuccess serviceData===== " + serviceData);
                        String status1 = serviceData.optString("status");
                        if (listener != null) {
                            MiaoSportSaveListener saveListener = (MiaoSportSaveListener) listener;
                            saveListener.onSportSavedResponse(status1);
                        }
                        break;
                    case NetRequestManager.API_GET_DATA_SOURCE:
                        // data may be absent: each argument then takes the value an empty
                        // JSONObject gives, so the listener receives empty strings for device_sn,
                        // device_no and device_name, 0 for link_type, and connect_type 0 passed
                        // through SportUtils.getDevcieId.
                        final JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (listener != null) {
                            MiaoDataSourceListener dataSourceListener = (MiaoDataSourceListener) listener;
                            dataSourceListener.onDataResponse(
                                    jsonData == null ? new JSONObject().optString("device_sn") : jsonData.optString("device_sn"),//device_sn
                                    jsonData == null ? new JSONObject().optString("device_no") : jsonData.optString("device_no"),//device_no
                                    jsonData == null ? new JSONObject().optString("device_name") : jsonData.optString("device_name"),//device_name
                                    SportUtils.getDevcieId(jsonData == null ? new JSONObject().optInt("connect_type") : jsonData.optInt("connect_type")),//connect_type
                                    jsonData == null ? new JSONObject().optInt("link_type") : jsonData.optInt("link_type")//link_type
                            );
                        }

                        break;
                    case NetRequestManager.API_GET_URL_LINKS:
                        if (listener != null) {
                            MiaoUrlLinksListener miaoUrlLinksListener = (MiaoUrlLinksListener) listener;
                            // The anonymous TypeToken subclass keeps the List<UrlLinkBean> type at
                            // runtime so Gson can build UrlLinkBean elements, and the assignment
                            // to ArrayList relies on Gson creating an ArrayList for a List type. A
                            // missing data array makes toString() throw, ending in onError.
                            Type type = new TypeToken<List<UrlLinkBean>>() {
                            }.getType();
                            ArrayList<UrlLinkBean> urlLinkBeanArrayList = gson.fromJson(jsonObject.optJSONArray("data").toString(), type);
                            miaoUrlLinksListener.onDataResponse(urlLinkBeanArrayList);
                        }
                        break;
                    case NetRequestManager.API_GET_CURRENT_SPORT:
                        if (listener != null) {
                            MiaoCurrentDataListener currentDataListener = (MiaoCurrentDataListener) listener;
                            // Gson fills SportCurrentBean by matching field names: keys with no
                            // matching field are dropped and fields with no key keep their
                            // defaults; a missing data object throws and ends in onError.
                            SportCurrentBean currentBean = gson.fromJson(jsonObject.getJSONObject("data").toString(), SportCurrentBean.class);
                            currentDataListener.onDataResponse(currentBean);
                        }
                        break;
                    case NetRequestManager.API_SET_FAVOURITES_SPORT:
                        if (listener != null) {
                            MiaoSportSaveListener sportSaveListener = (MiaoSportSaveListener) listener;
                            // The favourites reply body is not read; on success the listener
                            // receives the text of an empty JSONObject, "{}".
                            sportSaveListener.onSportSavedResponse("" + new JSONObject());
                        }
                        break;
                    case NetRequestManager.API_STANDARD_GET_ALL_DATA:
                        if (listener != null) {
                            MiaoHomeAllDataListener currentDataListener = (MiaoHomeAllDataListener) listener;
                            // data must be an object; if it has no datas array, dataArray is null
                            // and the length() test throws, ending in onError, while an empty
                            // datas array still delivers a HomeAllDataInfo with nothing set.
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray dataArray = data.optJSONArray("datas");
                            HomeAllDataInfo homeAllDataInfo = new HomeAllDataInfo();
                            if (dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Non-object entries are skipped one by one instead of failing
                                    // the whole reply.
                                    JSONObject jsonObject2 = dataArray.optJSONObject(i);
                                    if (jsonObject2 == null) {
                                        continue;
                                    }

                                    // functionType含义 1:运动数据 2:睡眠数据 3:血压 4:血糖 5:体温 7:体重 8:心率 9:血氧
                                    int functionType = jsonObject2.optInt("functionType");
                                    // Each entry fills one slot of homeAllDataInfo chosen by
                                    // functionType; a later entry of the same type replaces an
                                    // earlier one, and types with no branch, including 0 when
                                    // functionType is missing, are ignored.
                                    if (functionType == 1) {
                                        HomeSportInfo homeSportInfo = new HomeSportInfo();
                                        homeSportInfo.setCalories(jsonObject2.optDouble("calories"));
                                        homeSportInfo.setDistance(jsonObject2.optDouble("distance"));
                                        homeSportInfo.setSportMinutes(jsonObject2.optInt("sportMinutes"));
                                        homeSportInfo.setSteps(jsonObject2.optInt("steps"));
                                        homeSportInfo.setTarget(jsonObject2.optInt("target"));
                                        homeAllDataInfo.setHomeSportInfo(homeSportInfo);
                                    } else if (functionType == 2) {
                                        HomeSleepInfo homeSleepInfo = new HomeSleepInfo();
                                        // duration is stored even when periods is missing or
                                        // empty, in which case setPeriods is not called; inside
                                        // the loop only object entries become SleepTimeInfo
                                        // values.
                                        homeSleepInfo.setDuration(jsonObject2.optLong("duration"));
                                        JSONArray jsonArray2 = jsonObject2.optJSONArray("periods");
                                        if (jsonArray2 != null && jsonArray2.length() > 0) {
                                            ArrayList<SleepTimeInfo> arrayList2 = new ArrayList<SleepTimeInfo>();
                                            for (int j = 0; j < jsonArray2.length(); j++) {
                                                JSONObject jsonObject3 = jsonArray2.optJSONObject(j);
                                                if (jsonObject3 != null) {
                                                    SleepTimeInfo sleepTimeInfo = new SleepTimeInfo();
                                                    sleepTimeInfo.setStart(jsonObject3.optLong("start"));
                                                    sleepTimeInfo.setEnd(jsonObject3.optLong("end"));
                                                    arrayList2.add(sleepTimeInfo);
                                                }
                                            }
                                            homeSleepInfo.setPeriods(arrayList2);
                                        }
                                        homeAllDataInfo.setHomeSleepInfo(homeSleepInfo);
                                    } else if (functionType == 3) {
                                        HomeBloodPressInfo homeBloodPressInfo = new HomeBloodPressInfo();
                                        // Blood pressure arrives as one "high/low" string; an
                                        // empty or missing value leaves this slot of
                                        // homeAllDataInfo unset.
                                        String value = jsonObject2.optString("value");
                                        if (!TextUtils.isEmpty(value)) {
                                            String[] arr = value.split("/");
                                            // Errors are caught locally so one malformed reading
                                            // does not fail the reply: "120/80" gives high 120 and
                                            // low 80, "120" sets high 120 and then throws on
                                            // arr[1], and "abc/80" throws before setting anything.
                                            // In the failing cases the timestamp stays unset, yet
                                            // the partly filled object is still stored.
                                            try {
                                                // 最高值/最低值，如120/80
                                                homeBloodPressInfo.setHigh_press(Integer.valueOf(arr[0]));
                                                homeBloodPressInfo.setLow_press(Integer.valueOf(arr[1]));
                                                homeBloodPressInfo.setTimestamp(jsonObject2.optLong("timestamp"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            homeAllDataInfo.setHomeBloodPressInfo(homeBloodPressInfo);
                                        }
                                    } else if (functionType == 4) {
                                        HomeBloodGlucose homeBloodGlucose = new HomeBloodGlucose();
                                        homeBloodGlucose.setGlucoseValue(jsonObject2.optDouble("value"));
                                        homeBloodGlucose.setTimestamp(jsonObject2.optLong("timestamp"));
                                        homeAllDataInfo.setHomeBloodGlucose(homeBloodGlucose);
                                    } else if (functionType == 5) {
                                        HomeTemperatureInfo homeTemperatureInfo = new HomeTemperatureInfo();
                                        homeTemperatureInfo.setTemperatureValue(jsonObject2.optDouble("value"));
                                        homeTemperatureInfo.setTimestamp(jsonObject2.optLong("timestamp"));
                                        homeAllDataInfo.setHomeTemperatureInfo(homeTemperatureInfo);
                                    } else if (functionType == 7) {
                                        HomeWeightInfo homeWeightInfo = new HomeWeightInfo();
                                        homeWeightInfo.setWeight(jsonObject2.optDouble("weight"));
                                        homeWeightInfo.setBmi(jsonObject2.optDouble("bmi"));
                                        homeWeightInfo.setFatRatio(jsonObject2.optDouble("fatRatio"));
                                        homeWeightInfo.setMuscle(jsonObject2.optDouble("muscle"));
                                        homeWeightInfo.setBoneMass(jsonObject2.optDouble("boneMass"));
                                        homeWeightInfo.setMoisture(jsonObject2.optDouble("moisture"));
                                        homeWeightInfo.setMetabolism(jsonObject2.optDouble("metabolism"));
                                        homeWeightInfo.setTimestamp(jsonObject2.optLong("timestamp"));
                                        // Each weight history point maps its key to the date and
                                        // its value to the weight.
                                        JSONArray jsonArray2 = jsonObject2.optJSONArray("points");
                                        if (jsonArray2 != null && jsonArray2.length() > 0) {
                                            ArrayList<HomePointInfo> arrayList2 = new ArrayList<HomePointInfo>();
                                            for (int z = 0; z < jsonArray2.length(); z++) {
                                                // Unlike the sleep loop, getJSONObject throws for a
                                                // non-object entry rather than returning null, so
                                                // one bad point fails the whole reply through the
                                                // outer catch.
                                                JSONObject pointObject = jsonArray2.getJSONObject(z);
                                                if (pointObject != null) {
                                                    HomePointInfo pointInfo = new HomePointInfo();
                                                    pointInfo.setDate(pointObject.optString("key"));
                                                    pointInfo.setWeight(pointObject.optDouble("value"));
                                                    arrayList2.add(pointInfo);
                                                }
                                            }
                                            homeWeightInfo.setPoints(arrayList2);
                                        }
                                        homeAllDataInfo.setHomeWeightInfo(homeWeightInfo);
                                    } else if (functionType == 8) {
                                        HomeHeartInfo homeHeartInfo = new HomeHeartInfo();
                                        homeHeartInfo.setHeartValue(jsonObject2.optInt("value"));
                                        homeHeartInfo.setTimestamp(jsonObject2.optLong("timestamp"));
                                        homeAllDataInfo.setHomeHeartInfo(homeHeartInfo);
                                    } else if (functionType == 9) {
                                        HomeBloodOxygenInfo homeBloodOxygenInfo = new HomeBloodOxygenInfo();
                                        homeBloodOxygenInfo.setBloodOxygenValue(jsonObject2.optInt("value"));
                                        homeBloodOxygenInfo.setTimestamp(jsonObject2.optLong("timestamp"));
                                        homeAllDataInfo.setHomeBloodOxygenInfo(homeBloodOxygenInfo);
                                    }

                                }
                            }
                            // Delivered once after every entry has been read, including when datas
                            // was empty.
                            currentDataListener.onDataResponse(homeAllDataInfo);
                        }
                        break;
                    case NetRequestManager.API_STANDARD_SPORT_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_BLOODPRESS_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_SLEEP_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_BLOODGLUCOSE_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_WEIGHT_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_HEART_DATA_UPLOAD:
                    case NetRequestManager.API_STANDARD_TEMPERATURE_DATA_UPLOAD:
                        if (listener != null) {
                            MiaoSportSaveListener sportSaveListener = (MiaoSportSaveListener) listener;
                            // All standard uploads share one reply shape: data.status is forwarded
                            // as a string, empty when missing, and a missing data object throws
                            // and ends in onError.
                            JSONObject serviceData2 = jsonObject.getJSONObject("data");
                            String success = serviceData2.optString("status");
                            sportSaveListener.onSportSavedResponse(success);
                        }
                        break;
                }
            } else {
                // getString throws if msg is absent; the catch then reports code 2 instead of the
                // server's status.
                String msg = jsonObject.getString("msg");
                onHttpResponseFail(requestCode, statucCode, status, msg, listener);

            }

        } catch (Exception e) {

            // Any exception inside the try lands here, including one thrown by a listener's own
            // success callback, so that listener can also receive onError after its success call.
            Log.e(logTag, e.getMessage());
            // The error code here is always 2, and the message is "http:", then the source line at
            // which the new Throwable is created in this method, then the exception's text.
            onHttpResponseFail(requestCode, statucCode, 2, "http:" + new Throwable().getStackTrace()[0].getLineNumber() + ":" + e.toString(), listener);
        }

    }

    /**
     * Posted with the caller's map as parameters under the API_SET_FAVOURITES_SPORT tag, whose
     * success branch ignores the reply body.
     */
    @Override
    public void setFavourites(Context context, HashMap<String, Object> map, MiaoSportSaveListener listener) {
        NetPostParameter netPostParameter = new NetPostParameter();
        netPostParameter.setParams(map);
        netPostParameter.setTag(NetRequestManager.API_SET_FAVOURITES_SPORT);
        netPostParameter.setOnHttpResponseListener(this);
        netPostParameter.setUrl(Urls.SET_FAVOURITES_TYPE);
        NetRequestManager.getInstance().setFavourites(context, netPostParameter, listener);
    }

    @Override
    public void sportDataSave(Context context, String sn, String mac, HashMap<String, Object> map, MiaoSportSaveListener listener) {
        // Device fields are written into the caller's own map and only when non-empty, so a null
        // or empty sn or mac leaves any existing device_sn or device_no entry as it was.
        if (!TextUtils.isEmpty(sn)) {
            map.put("device_sn", sn);
        }
        if (!TextUtils.isEmpty(mac)) {
            map.put("device_no", mac);
        }
        NetPostParameter netPostParameter = new NetPostParameter();
        netPostParameter.setParams(map);
        netPostParameter.setTag(NetRequestManager.API_SAVE_SPORT_DATA);
        netPostParameter.setOnHttpResponseListener(this);
        netPostParameter.setUrl(Urls.SAVE_SPORT_DATA);
        NetRequestManager.getInstance().saveSportData(context, netPostParameter, listener);
    }

    @Override
    public void sportInputDataSave(Context context, HashMap<String, Object> map, MiaoSportSaveListener listener) {
        NetPostParameter netPostParameter = new NetPostParameter();
        netPostParameter.setParams(map);
        // Same tag and URL as sportDataSave, so both replies are parsed by the API_SAVE_SPORT_DATA branch; the
        // map is sent as given, without device fields.
        netPostParameter.setTag(NetRequestManager.API_SAVE_SPORT_DATA);
        netPostParameter.setOnHttpResponseListener(this);
        netPostParameter.setUrl(Urls.SAVE_SPORT_DATA);
        NetRequestManager.getInstance().saveSportData(context, netPostParameter, listener);
    }

    @Override
    public void uploadBloodGlucoseData(Context context, BloodGlucoseInputInfo bloodGlucoseInputInfo, MiaoSportSaveListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        // A null input still sends a request, with an empty parameter map; the other standard
        // upload methods behave the same way.
        if (bloodGlucoseInputInfo != null) {
            map.put("glucose_value", bloodGlucoseInputInfo.getGlucose_value());
            map.put("measure_time", bloodGlucoseInputInfo.getMeasure_time());
            map.put("part_of_day", bloodGlucoseInputInfo.getPart_of_day());
            map.put("medicine", bloodGlucoseInputInfo.getMedicine());
        }
        NetPostParameter netPostParameter = buildPostParameter(map, NetRequestManager.API_STANDARD_BLOODGLUCOSE_DATA_UPLOAD, Urls.STANDARD_BLOODGLUCOSE_DATA_UPLOAD);
        NetRequestManager.getInstance().uploadDataStandard(context, netPostParameter, listener);
    }

    @Override
    public void uploadBloodPressData(Context context, BloodPressInputInfo bloodPressInputInfo, MiaoSportSaveListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (bloodPressInputInfo != null) {
            map.put("high_press", bloodPressInputInfo.getHigh_press());
            map.put("low_press", bloodPressInputInfo.getLow_press());
            map.put("measure_time", bloodPressInputInfo.getMeasure_time());
        }
        NetPostParameter netPostParameter = buildPostParameter(map, NetRequestManager.API_STANDARD_BLOODPRESS_DATA_UPLOAD, Urls.STANDARD_BLOODPRESS_DATA_UPLOAD);
        NetRequestManager.getInstance().uploadDataStandard(context, netPostParameter, listener);
    }

    @Override
    public void uploadFile(MiaoSportUploadListener listener, String url, File file) {
        NetRequestManager.getInstance().uploadFile(this, listener, url, file);
    }

    @Override
    public void uploadHeartData(Context context, HeartInputInfo heartInputInfo, MiaoSportSaveListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (heartInputInfo != null) {
            map.put("heart", heartInputInfo.getHeart());
            map.put("measure_time", heartInputInfo.getMeasure_time());
        }
        NetPostParameter netPostParameter = buildPostParameter(map, NetRequestManager.API_STANDARD_HEART_DATA_UPLOAD, Urls.STANDARD_HEART_DATA_UPLOAD);
        NetRequestManager.getInstance().uploadDataStandard(context, netPostParameter, listener);
    }

    @Override
    public void uploadSleepData(Context context, SleepInputInfo sleepInputInfo, MiaoSportSaveListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (sleepInputInfo != null) {
            map.put("start_at", sleepInputInfo.getStart_at());
            map.put("end_at", sleepInputInfo.getEnd_at());
        }
        NetPostParameter netPostParameter = buildPostParameter(map, NetRequestManager.API_STANDARD_SLEEP_DATA_UPLOAD, Urls.STANDARD_SLEEP_DATA_UPLOAD);
        NetRequestManager.getInstance().uploadDataStandard(context, netPostParameter, listener);
    }

    @Override
    public void uploadSportData(Context context, SportInputInfo sportInputInfo, MiaoSportSaveListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (sportInputInfo != null) {
            map.put("type_no", sportInputInfo.getType_no());
            map.put("date_time", sportInputInfo.getDate_time());
            map.put("sport_times", sportInputInfo.getSport_times());
            UserManager userManager = UserManager.getInstance(context);
            // Calories are not taken from the input: SportUtils.getKcal computes them from the
            // sport's mei_degreasing value, the weight held by UserManager and sport_times divided
            // by 60.
            double calories = SportUtils.getKcal(sportInputInfo.getMei_degreasing(), userManager.getWeight(), sportInputInfo.getSport_times() / 60);
            BigDecimal decimal = new BigDecimal(calories);
            // Rounded half-up to two decimals, e.g. 153.4567 becomes 153.46; because the
            // BigDecimal is built from the double's exact binary value, 2.675 (stored just below
            // it) becomes 2.67.
            decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            map.put("calories", decimal.doubleValue());
        }
        NetPostParameter netPostParameter = buildPostParameter(map, NetRequestManager.API_STANDARD_SPORT_DATA_UPLOAD, Urls.STANDARD_SPORT_DATA_UPLOAD);
        NetRequestManager.getInstance().uploadDataStandard(context, netPostParameter, listener);
    }

    @Override
    public void uploadTemperatureData(Context context, TemperatureInputInfo temperatureInputInfo, MiaoSportSaveListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (temperatureInputInfo != null) {
            map.put("temperature", temperatureInputInfo.getTemperature());
            map.put("measure_time", temperatureInputInfo.getMeasure_time());
        }
        NetPostParameter netPostParameter = buildPostParameter(map, NetRequestManager.API_STANDARD_TEMPERATURE_DATA_UPLOAD, Urls.STANDARD_TEMPERATURE_DATA_UPLOAD);
        NetRequestManager.getInstance().uploadDataStandard(context, netPostParameter, listener);
    }

    @Override
    public void uploadWeightData(Context context, WeightInputInfo weightInputInfo, MiaoSportSaveListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if (weightInputInfo != null) {
            map.put("weight", weightInputInfo.getWeight());
            // 只上传已填写的身高和脂肪率
            if (weightInputInfo.getHeight() > 0) {
                map.put("height", weightInputInfo.getHeight());
            }
            if (weightInputInfo.getFat_ratio() > 0.0F) {
                map.put("fat_ratio", weightInputInfo.getFat_ratio());
            }
            map.put("measure_time", weightInputInfo.getMeasure_time());
        }
        NetPostParameter netPostParameter = buildPostParameter(map, NetRequestManager.API_STANDARD_WEIGHT_DATA_UPLOAD, Urls.STANDARD_WEIGHT_DATA_UPLOAD);
        NetRequestManager.getInstance().uploadDataStandard(context, netPostParameter, listener);
    }

    /**
     * Shared by the standard uploads: binds the URL to its tag and registers this object, so the
     * reply reaches onHttpResponseSuccess with the tag that selects its parsing branch and
     * listener type.
     */
    private NetPostParameter buildPostParameter(HashMap<String, Object> map, int tag, String url) {
        NetPostParameter netPostParameter = new NetPostParameter();
        netPostParameter.setParams(map);
        netPostParameter.setTag(tag);
        netPostParameter.setOnHttpResponseListener(this);
        netPostParameter.setUrl(url);
        return netPostParameter;
    }
}
