/*
 * Builds and sends the HTTP requests for the sport and health API from a single lazily created
 * instance, running each one as a task on the thread pool named "NET_THREAD_POOL". GET calls
 * collect query parameters in a map, usually adding open_id and access_token from Constants, turn
 * it into a URL with NetUtils.makeURL and wrap it in GetUtil. POST calls take a caller-built
 * NetPostParameter, add the same credentials to its map, encode it and wrap it in PostUtil. Most
 * calls attach headers from NetUtils.makeHeader, numbered by the shared static counter sequence.
 * Results come back through the OnHttpResponseListener, tagged with an API_ constant or the
 * parameter's own tag.
 */
package cn.garrotro.brisavan.sport.net;

import android.content.Context;
import android.text.TextUtils;

import cn.jalvovio.core.lib.commons.Constants;
import cn.jalvovio.core.lib.model.NetPostParameter;
import cn.jalvovio.core.lib.net.NetUtils;
import cn.jalvovio.core.lib.net.core.GetUtil;
import cn.jalvovio.core.lib.net.core.OnHttpResponseListener;
import cn.jalvovio.core.lib.net.core.PostUtil;
import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;

import com.brisavan.util.Standardization;

import java.io.File;
import java.util.HashMap;

public class NetRequestManager {
    /**
     * Request tags handed to GetUtil and UploadUtil so a shared listener can tell which call
     * answered; every value in this list is distinct.
     */
    public static final int API_GET_SPORT_WAY = 10001;//获取运动类型
    public static final int API_UPLOAD_FILE = 10002;//图片上传
    public static final int API_SAVE_SPORT_DATA = 10003;//上传运动数据
    public static final int API_GET_DATA_SOURCE = 10004;//获取数据来源
    public static final int API_GET_URL_LINKS = 10005;//获取H5URL
    public static final int API_GET_CURRENT_SPORT = 100006;//获取当前进行的运动
    public static final int API_SET_FAVOURITES_SPORT = 100007;//设置运动收藏

    /*
    * 同步
    * */
    public static final int API_STANDARD_GET_ALL_DATA =100008;//总标接口
    public static final int API_STANDARD_SPORT_DATA_UPLOAD =100009;//手动上传步数、千卡、公里数、距离、运动时长
    public static final int API_STANDARD_BLOODPRESS_DATA_UPLOAD =100010;//上传血压数据
    public static final int API_STANDARD_SLEEP_DATA_UPLOAD =100011;//手动上传睡眠数据
    public static final int API_STANDARD_BLOODGLUCOSE_DATA_UPLOAD =100012;//手动上传血糖接口
    public static final int API_STANDARD_WEIGHT_DATA_UPLOAD =100013;//手动上传体重数据接口
    public static final int API_STANDARD_HEART_DATA_UPLOAD =100014;//手动上传心跳数据接口
    public static final int API_STANDARD_TEMPERATURE_DATA_UPLOAD =100015;//手动上传体温数据接口


    /**
     * Shared request counter passed to NetUtils.makeHeader and incremented after each use, so the
     * first request gets 0 and the next gets 1; uploadFile does not use it.
     */
    private static long sequence = 0;
    private static NetRequestManager instance;

    private NetRequestManager(){}

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static NetRequestManager getInstance(){
        if(instance == null){
            instance = new NetRequestManager();
        }
        return instance;
    }

    /**
     * Requests run on the pool, so every public method here returns before any response arrives,
     * and results reach the caller only through the listeners.
     */
    protected void submitTask(BasePriorityTask task){
        ThreadPoolManager.getInstance().getThreadPoolEntity("NET_THREAD_POOL").execute(task);
    }


    /**
     * 检查用户信息（含openid和token）
     * @return true可以发送请求 false不可以发送请求
     */
    private boolean checkUserToken(int tag, OnHttpResponseListener httpResponseListener, Object from){
        // Either value being empty reports code 1002 to the listener with the same tag and from
        // object the request would have used, and the false return makes the caller send nothing.
        if(TextUtils.isEmpty(Constants.getOpenId()) || TextUtils.isEmpty(Constants.getAccessToken())){
            httpResponseListener.onHttpResponseFail(tag, 0, 1002,
                    "请先获取用户token" ,from);
            return false;
        }
        return true;
    }

    /**
     * 检查应用配置（含appid和secret）
     * @return true可以发送请求 false不可以发送请求
     */
    private boolean checkAppConfig(int tag, OnHttpResponseListener httpResponseListener, Object from){
        // Same pattern as the token check, but with code 1001 for a missing app id or secret.
        if(TextUtils.isEmpty(Constants.getOpenAppId()) || TextUtils.isEmpty(Constants.getOpenSecret())){
            httpResponseListener.onHttpResponseFail(tag, 0, 1001,
                    "请先初始化" ,from);
            return false;
        }
        return true;
    }

    /**
     * Writes into the caller's map, so for POST calls the NetPostParameter's own map is changed in
     * place, and calling again overwrites the same two keys.
     */
    private void putAuthParams(HashMap<String, Object> params) {
        params.put("open_id", Constants.getOpenId());
        params.put("access_token", Constants.getAccessToken());
    }

    /**
     * 获取数据来源
     */
    public void getDataSource(Context context,OnHttpResponseListener httpResponseListener,MiaoDataSourceListener miaoDataSourceListener) {
        // Because of short-circuiting, when both the app config and the token are missing, the
        // listener gets only the 1001 failure and never 1002.
        if(!checkAppConfig(NetRequestManager.API_GET_DATA_SOURCE, httpResponseListener, miaoDataSourceListener)
                || !checkUserToken(NetRequestManager.API_GET_DATA_SOURCE, httpResponseListener, miaoDataSourceListener)){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        putAuthParams(params);
        params.put("functional_type",1);
        submitTask(new GetUtil(NetRequestManager.API_GET_DATA_SOURCE, NetUtils.makeURL(Urls.GET_DATA_SOURCE, params), 0,
                httpResponseListener, miaoDataSourceListener,false).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }

    /**
     * 获取运动类型
     */
    public void getSportWay(Context context,OnHttpResponseListener httpResponseListener,MiaoSportWayListener miaoSportWayListener) {
        HashMap<String, Object> params = new HashMap<>();
        putAuthParams(params);
        submitTask(new GetUtil(NetRequestManager.API_GET_SPORT_WAY, NetUtils.makeURL(Urls.GET_SPORT_WAY, params), 0,
                httpResponseListener, miaoSportWayListener,false).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }

    /**
     * 保存运动数据
     */
    public void saveSportData(Context context,NetPostParameter parameter, MiaoSportSaveListener miaoSportSaveListener) {
        // The tag, URL and response listener all come from the parameter object rather than from
        // constants here, so the caller decides which endpoint and tag the POST uses.
        putAuthParams(parameter.getParams());
        String postParameter = NetUtils.makePostParameter(parameter.getParams());
        submitTask(new PostUtil(parameter.getTag(),parameter.getUrl(),postParameter, 0,
                parameter.getOnHttpResponseListener(), miaoSportSaveListener,true,null).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }

    /**
     * 获取H5URL
     */
    public void getUrlLinks(Context context,OnHttpResponseListener httpResponseListener,MiaoUrlLinksListener urlLinksListener) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends only the version and no credentials, so this call works before a user token
        // exists.
        params.put("version", Standardization.VERSION);
        submitTask(new GetUtil(NetRequestManager.API_GET_URL_LINKS, NetUtils.makeURL(Urls.GET_URL_LINKS, params), 0,
                httpResponseListener, urlLinksListener,false).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }

    /**
     * 图片上传
     */
    public void uploadFile(OnHttpResponseListener httpResponseListener,MiaoSportUploadListener miaoSportUploadListener,String tag,File file) {
        // No headers are attached and sequence is not advanced; the string tag is passed to
        // UploadUtil as its key tag, and the request tag is fixed inside UploadUtil.
        submitTask(new UploadUtil(Urls.UPLOAD_IMG,httpResponseListener,miaoSportUploadListener,tag,file));
    }

    /**
     * 获取当前进行的运动
     */
    public void getCurrentSport(Context context,MiaoCurrentDataListener miaoCurrentDataListener,OnHttpResponseListener httpResponseListener) {
        HashMap<String, Object> params = new HashMap<>();
        putAuthParams(params);
        // Same GET pattern as getSportWay, using the current-sport tag and URL.
        submitTask(new GetUtil(NetRequestManager.API_GET_CURRENT_SPORT, NetUtils.makeURL(Urls.GET_CURRENT_SPORY, params), 0,
                httpResponseListener, miaoCurrentDataListener,false).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }

    /**
     * 设置运动收藏
     */
    public void setFavourites(Context context,NetPostParameter parameter, MiaoSportSaveListener miaoSportSaveListener) {
        putAuthParams(parameter.getParams());
        String postParameter = NetUtils.makePostParameter(parameter.getParams());
        // Same encoding as saveSportData; the endpoint is whatever URL the NetPostParameter
        // carries.
        submitTask(new PostUtil(parameter.getTag(),parameter.getUrl(),postParameter, 0,
                parameter.getOnHttpResponseListener(), miaoSportSaveListener,true,null).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }
    ////////////////////////同步设备数据////////////////////////

    /**
    *    获取全部(总标)数据
    */
    public void getAllData(Context context,MiaoHomeAllDataListener miaoHomeAllDataListener,OnHttpResponseListener httpResponseListener) {
        HashMap<String, Object> params = new HashMap<>();
        putAuthParams(params);
        // Same GET pattern, tagged API_STANDARD_GET_ALL_DATA so its response can be told apart
        // from the others.
        submitTask(new GetUtil(NetRequestManager.API_STANDARD_GET_ALL_DATA, NetUtils.makeURL(Urls.STANDARD_GET_ALL_DATA, params), 0,
                httpResponseListener, miaoHomeAllDataListener,false).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }

    /*
    * 手动上传标准数据
    * */
    public void uploadDataStandard(Context context,NetPostParameter parameter, MiaoSportSaveListener miaoSportSaveListener) {
        // One method serves every manual upload; the parameter's URL and tag select which kind of
        // data is sent.
        putAuthParams(parameter.getParams());
        String postParameter = NetUtils.makePostParameter(parameter.getParams());
        submitTask(new PostUtil(parameter.getTag(),parameter.getUrl(),postParameter, 0,
                parameter.getOnHttpResponseListener(), miaoSportSaveListener,true,null).addHeaders(NetUtils.makeHeader(context, sequence++)));
    }

}
