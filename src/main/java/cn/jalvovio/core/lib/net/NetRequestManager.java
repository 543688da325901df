/*
 * Builds and dispatches the SDK's HTTP calls. Each public request method first checks through
 * checkInitialized that an app id and secret are set. Most also check through checkRegistered that
 * an open id and access token exist, and a failed check is reported straight to the listener. The
 * method then fills a parameter map, appends the open id and token with addAuthParams where
 * needed, and turns the map into a query URL for a GetUtil or a JSON body for a PostUtil, tagged
 * with an integer request type. Each task gets a header built from the shared static requestSeq
 * counter and goes to the network thread pool through executeTask, except in uploadElderDate and
 * requestUploadData, which start their task directly.
 */
package cn.jalvovio.core.lib.net;

import android.text.TextUtils;

import cn.jalvovio.core.lib.commons.Constants;
import cn.jalvovio.core.lib.model.NetParameter;
import cn.jalvovio.core.lib.model.NetPostParameter;
import cn.jalvovio.core.lib.net.core.GetUtil;
import cn.jalvovio.core.lib.net.core.OnHttpResponseListener;
import cn.jalvovio.core.lib.net.core.PostUtil;
import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;
import cn.jalvovio.core.lib.utils.MiaoLog;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoCheckBindListener;
import cn.jalvovio.lib.listeners.MiaoDeviceDetailListener;
import cn.jalvovio.lib.listeners.MiaoDeviceListListener;
import cn.jalvovio.lib.listeners.MiaoDeviceTypeListener;
import cn.jalvovio.lib.listeners.MiaoQueryApiHeartDataListener;
import cn.jalvovio.lib.listeners.MiaoSetDataSourceListener;
import cn.jalvovio.lib.listeners.MiaoUnBindAllListener;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class NetRequestManager {
    private static NetRequestManager instance;
    /**
     * Sequence number shared by all requests. Each dispatched request passes the current value to
     * NetUtils.makeHeader and then increments it, so the first three requests send 0, 1 and 2. A
     * call that returns early from a check does not advance it.
     */
    private static long requestSeq = 0;

    /**
     * Log tag used by the check methods; it evaluates to "NetRequestManager".
     */
    private final String TAG = NetRequestManager.class.getSimpleName();

    /**
     * Private, so instances come only from getInstance.
     */
    private NetRequestManager() {
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetRequestManager getInstance() {
        if (instance == null) {
            instance = new NetRequestManager();
        }

        return instance;
    }

    /**
     * 绑定设备
     *
     * @param deviceSn
     * @param deviceNo
     * @param listener
     */
    public void requestBindDevice(String deviceSn, String deviceNo, OnHttpResponseListener listener) {
        // The checks run in this order, so with no app credentials and no token the listener
        // receives only the 1001 failure, once. Nothing is queued and requestSeq is not advanced.
        if (!checkInitialized(API_BIND_DEVICE, listener)) {
            return;
        }
        // Binding needs the user's open id and access token, which addAuthParams later copies into
        // the body.
        if (!checkRegistered(API_BIND_DEVICE, listener)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_sn", deviceSn);
        // Only device_no is URL-encoded. If the two-argument encode throws, the catch retries with
        // the single-argument form, which uses the platform default charset. A null deviceNo makes
        // both calls throw, so it must be non-null.
        try {
            params.put("device_no", URLEncoder.encode(deviceNo, "UTF-8"));
        } catch (Throwable e){
            e.printStackTrace();
            params.put("device_no", URLEncoder.encode(deviceNo));
        }
        addAuthParams(params);

        // The map now holds device_sn, the encoded device_no, open_id and access_token, and
        // NetUtils.makePostParameter turns it into the POST body string.
        String json = NetUtils.makePostParameter(params);

        // The tag API_BIND_DEVICE (10007) travels with the task so the listener can tell which
        // call answered; null is passed for the data listener.
        BasePriorityTask postUtil = new PostUtil(API_BIND_DEVICE, Urls.BINDING_DEVICE, json,
                0, listener, null, false, null).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(postUtil);
    }

    /**
     * 检查设备是否已被绑定
     *
     * @param deviceSn
     * @param deviceNo
     * @param listener
     */
    public void requestCheckDeviceBind(String deviceSn, String deviceNo, OnHttpResponseListener listener,
                                       MiaoCheckBindListener dataListener) {
        if (!checkInitialized(API_CHECK_DEVICE_BIND, listener)) {
            return;
        }
        if (!checkRegistered(API_CHECK_DEVICE_BIND, listener)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_sn", deviceSn);
        // Same encoding and fallback as in requestBindDevice, with the same non-null requirement
        // on deviceNo.
        try {
            params.put("device_no", URLEncoder.encode(deviceNo, "UTF-8"));
        } catch (Throwable e){
            e.printStackTrace();
            params.put("device_no", URLEncoder.encode(deviceNo));
        }
        addAuthParams(params);
        // For this GET the same parameters, including open_id and access_token, go into the URL
        // built by NetUtils.makeURL instead of a body.
        String url = NetUtils.makeURL(Urls.CHECK_IF_BIND_DEVICE, params);

        // Unlike the bind call, the typed MiaoCheckBindListener is handed to the task alongside
        // the generic listener.
        BasePriorityTask recieveUtil = new GetUtil(API_CHECK_DEVICE_BIND, url,
                0, listener, dataListener, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(recieveUtil);
    }

    /**
     * 初始化获取配置信息
     *
     * @param listener
     */
    public void requestConfig(OnHttpResponseListener listener) {
        // No credential checks run here, so the configuration can be requested before
        // initialization. The empty map means this class adds no parameters to the URL.
        HashMap<String, Object> params = new HashMap<>();
        String url = NetUtils.makeURL(Urls.APPLICATION_CONFIG, params);

        BasePriorityTask recieveUtil = new GetUtil(API_APPLICATION_CONFIG, url,
                0, listener, null, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(recieveUtil);
    }

    /**
     * 创建用户
     *
     * @param userId
     * @param listener
     */
    public void requestCreateUser(String userId, OnHttpResponseListener listener) {
        // Only initialization is required. The call neither needs nor adds open_id and
        // access_token, so it can run before a token is present.
        if (!checkInitialized(API_CREATE_USER, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);

        // The body carries just user_id.
        String json = NetUtils.makePostParameter(params);

        BasePriorityTask postUtil = new PostUtil(API_CREATE_USER, Urls.CREATE_USER, json,
                0, listener, null, false, null).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(postUtil);
    }

    /**
     * 获取设备列表
     *
     * @param pageNo
     * @param listener
     */
    public void requestBindDeviceList(int pageNo, OnHttpResponseListener listener) {
        if (!checkInitialized(API_BIND_DEVICE_LIST, listener)) {
            return;
        }
        if (!checkRegistered(API_BIND_DEVICE_LIST, listener)) {
            return;
        }

        // Page size is fixed at defaultPageSize (20); callers choose only pageNo.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_no", pageNo);
        params.put("page_size", defaultPageSize);

        addAuthParams(params);
        String url = NetUtils.makeURL(Urls.MY_DEICE_LIST, params);

        BasePriorityTask getUtil = new GetUtil(API_BIND_DEVICE_LIST, url,
                0, listener, null, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }

    /**
     * 根据功能ID获取设备列表
     *
     * @param dataTypeEnum
     * @param pageNo
     * @param listener
     */
    public void requestBindListByFunction(DataTypeEnum dataTypeEnum, int pageNo, OnHttpResponseListener listener) {
        // Reuses the API_BIND_DEVICE_LIST tag and the MY_DEICE_LIST URL, so responses arrive under
        // the same type as requestBindDeviceList; only the functional_type parameter differs.
        if (!checkInitialized(API_BIND_DEVICE_LIST, listener)) {
            return;
        }
        if (!checkRegistered(API_BIND_DEVICE_LIST, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // A null enum still sends the key, with functional_type 0, unlike
        // requestDeviceListByFunction, which leaves it out.
        if (dataTypeEnum != null) {
            params.put("functional_type", dataTypeEnum.getCode());
        } else {
            params.put("functional_type", 0);
        }
        params.put("page_no", pageNo);
        params.put("page_size", defaultPageSize);

        addAuthParams(params);
        String url = NetUtils.makeURL(Urls.MY_DEICE_LIST, params);
        BasePriorityTask getUtil = new GetUtil(API_BIND_DEVICE_LIST, url,
                0, listener, null, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }

    /**
     * 获取已绑定的全部设备
     *
     * @param listener
     */
    public void requestAllApiData(OnHttpResponseListener listener) {
        if (!checkInitialized(API_BIND_DEVICE_LIST, listener)) {
            return;
        }
        if (!checkRegistered(API_BIND_DEVICE_LIST, listener)) {
            return;
        }

        // No paging keys are added, so the query holds only open_id and access_token, under the
        // same URL and tag as the paged lists.
        HashMap<String, Object> params = new HashMap<>();

        addAuthParams(params);
        String url = NetUtils.makeURL(Urls.MY_DEICE_LIST, params);

        BasePriorityTask getUtil = new GetUtil(API_BIND_DEVICE_LIST, url,
                0, listener, null, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }

    /**
     * 获取可绑定设备类型列表
     *
     * @param listener
     */
    public void requestDeviceTypeList(OnHttpResponseListener listener, MiaoDeviceTypeListener dataListener) {
        // Device types need only initialization, not a token. The URL gets no parameters from this
        // class.
        if (!checkInitialized(API_DEVICE_TYPE_LIST, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        String url = NetUtils.makeURL(Urls.GET_DEVICE_TYPE_LIST, params);

        BasePriorityTask getUtil = new GetUtil(API_DEVICE_TYPE_LIST, url,
                0, listener, dataListener, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }

    /**
     * 获取分类类型下的设备列表
     *
     * @param typeId   分类id
     * @param pageNo
     * @param listener
     */
    public void requestDeviceList(long typeId, int pageNo, OnHttpResponseListener listener, MiaoDeviceListListener dataListener) {
        // Browsing a category needs only initialization, and no auth parameters are added to the
        // query.
        if (!checkInitialized(API_DEVICE_LIST, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);
        params.put("page_no", pageNo);
        params.put("page_size", defaultPageSize);

        String url = NetUtils.makeURL(Urls.GET_CLASSIFY_DEVICE_LSIT, params);

        BasePriorityTask getUtil = new GetUtil(API_DEVICE_LIST, url,
                0, listener, dataListener, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }

    /**
     * 根据功能ID获取设备列表
     *
     * @param dataTypeEnum
     * @param pageNo
     * @param listener
     */
    public void requestDeviceListByFunction(DataTypeEnum dataTypeEnum, int pageNo, OnHttpResponseListener listener, MiaoDeviceListListener dataListener) {
        if (!checkInitialized(API_DEVICE_LIST, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Here a null enum leaves functional_type out of the query entirely.
        if (dataTypeEnum != null) {
            params.put("functional_type", dataTypeEnum.getCode());
        }
        params.put("page_no", pageNo);
        params.put("page_size", defaultPageSize);

        String url = NetUtils.makeURL(Urls.GET_CLASSIFY_FUNCTION_DEVICE_LSIT, params);

        BasePriorityTask getUtil = new GetUtil(API_DEVICE_LIST, url,
                0, listener, dataListener, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }

    /**
     * 搜索设备列表
     *
     * @param type_id
     * @param searchWord
     * @param listener
     */
    public void requestSearchDevice(long type_id, String searchWord, OnHttpResponseListener listener, MiaoDeviceListListener dataListener) {
        if (!checkInitialized(SEARCH_DEVICE_LIST, listener)) {
            return;
        }
        if (!checkRegistered(SEARCH_DEVICE_LIST, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // A type_id of 0 leaves the key out of the query; any other value is sent as given.
        if (type_id != 0) {
            params.put("type_id", type_id);
        }
        // The query carries name, page_size and possibly type_id. It has no page_no and no open_id
        // or access_token.
        params.put("name", searchWord);
        params.put("page_size", defaultPageSize);

        String url = NetUtils.makeURL(Urls.SEARCH_DEVICE_LSIT, params);

        BasePriorityTask getUtil = new GetUtil(SEARCH_DEVICE_LIST, url,
                0, listener, dataListener, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);

    }

    /**
     * 获取设备详情
     *
     * @param device_sn
     * @param listener
     */
    public void getDeviceDetail(String device_sn, OnHttpResponseListener listener, MiaoDeviceDetailListener dataListener) {
        if (!checkInitialized(API_GET_DEVICE_DETAIL, listener)) {
            return;
        }
        if (!checkRegistered(API_GET_DEVICE_DETAIL, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The detail query carries only device_sn.
        params.put("device_sn", device_sn);

        String url = NetUtils.makeURL(Urls.SEARCH_DEVICE_DETAILS, params);

        BasePriorityTask getUtil = new GetUtil(API_GET_DEVICE_DETAIL, url,
                0, listener, dataListener, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);

    }


    /**
     * 解除设备绑定
     */
    public void requestUnBindDevice(String deviceSn, String deviceNo, OnHttpResponseListener listener) {
        if (!checkInitialized(API_UNBIND_DEVICE, listener)) {
            return;
        }
        if (!checkRegistered(API_UNBIND_DEVICE, listener)) {
            return;
        }

        // Builds the same parameters with the same encoding as requestBindDevice, but posts them
        // to UNBIND_DEVICE under the API_UNBIND_DEVICE tag.
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_sn", deviceSn);
        try {
            params.put("device_no", URLEncoder.encode(deviceNo, "UTF-8"));
        } catch (Throwable e){
            e.printStackTrace();
            params.put("device_no", URLEncoder.encode(deviceNo));
        }
        addAuthParams(params);

        String json = NetUtils.makePostParameter(params);

        BasePriorityTask postUtil = new PostUtil(API_UNBIND_DEVICE, Urls.UNBIND_DEVICE, json,
                0, listener, null, false, null).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(postUtil);
    }

    /**
     * 解绑所有设备
     */
    public void requestUnBindAllDevice(OnHttpResponseListener listener, MiaoUnBindAllListener dataListener) {
        if (!checkInitialized(API_UNBIND_ALL_DEVICE, listener)) {
            return;
        }
        if (!checkRegistered(API_UNBIND_ALL_DEVICE, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Only open_id and access_token go into the body; no device keys are sent.
        addAuthParams(params);

        String json = NetUtils.makePostParameter(params);
        // The MiaoUnBindAllListener is passed as the data listener.
        BasePriorityTask postUtil = new PostUtil(API_UNBIND_ALL_DEVICE, Urls.UNBIND_ALL_DEVICE, json,
                0, listener, dataListener, false, null).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(postUtil);
    }

    /**
     * 按设备及时间段获取数据
     *
     * @param parameter
     */
    public void requestDate(NetParameter parameter) {
        // The tag from the parameter object is used for both the check failures and the task, so
        // the caller picks the request type and the URL through NetParameter.
        if (!checkInitialized(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }
        if (!checkRegistered(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }


        HashMap<String, Object> params = new HashMap<>();


        // getDevice_no() must return non-null for the encoding below to succeed. This holds even
        // when the tag later discards these keys, because the encoding runs first.
        params.put("device_sn", parameter.getDevice_sn());

        try {
            params.put("device_no",URLEncoder.encode(parameter.getDevice_no(), "UTF-8"));
        } catch (Throwable e){
            e.printStackTrace();
            params.put("device_no",URLEncoder.encode(parameter.getDevice_no()));
        }


        params.put("start_time", parameter.getStart_time());

        params.put("end_time", parameter.getEnd_time());
        // tag 为 10 时不带设备及时间参数
        if (parameter.getTag()==10) {
            // The map is replaced before addAuthParams runs, so a tag-10 query drops device_sn,
            // device_no, start_time and end_time but still carries open_id and access_token.
            params = new HashMap<>();
        }


        addAuthParams(params);
        String url = NetUtils.makeURL(parameter.getUrl(), params);

        // Both listeners come from the parameter object.
        BasePriorityTask getUtil = new GetUtil(parameter.getTag(), url,
                0, parameter.getOnHttpResponseListener(), parameter.getDataListener(), false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }
    /**
     * 按设备及时间段分页获取数据
     *
     * @param parameter
     * @param cb
     */
    public void requestDate(NetParameter parameter, MiaoQueryApiHeartDataListener cb) {
        if (!checkInitialized(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }
        if (!checkRegistered(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }


        // Same flow as the other requestDate, without the tag-10 reset. The separate cb replaces
        // parameter.getDataListener() as the typed listener.
        HashMap<String, Object> params = new HashMap<>();


        params.put("device_sn", parameter.getDevice_sn());

        try {
            params.put("device_no",URLEncoder.encode(parameter.getDevice_no(), "UTF-8"));
        } catch (Throwable e){
            e.printStackTrace();
            params.put("device_no",URLEncoder.encode(parameter.getDevice_no()));
        }


        params.put("start_time", parameter.getStart_time());

        params.put("end_time", parameter.getEnd_time());
        // Page number and size come from the parameter instead of defaultPageSize.
        params.put("page_no",parameter.getPageNo());//当前页
        params.put("page_size",parameter.getPageSize());//每页条数


        addAuthParams(params);
        String url = NetUtils.makeURL(parameter.getUrl(), params);

        BasePriorityTask getUtil = new GetUtil(parameter.getTag(), url,
                0, parameter.getOnHttpResponseListener(), cb, false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }

    /**
     * 获取老人设备数据
     *
     * @param parameter
     */
    public void requestElderDate(NetPostParameter parameter) {
        if (!checkInitialized(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }
        if (!checkRegistered(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }


        // Entries are written into the map returned by getParams() and read back from getParams()
        // for the URL, so they reach the query only if that call returns the same map. Any keys
        // already in that map are sent too, and device_sn, device_no and the auth keys overwrite
        // earlier values.
        parameter.getParams().put("device_sn", parameter.getDevice_sn());

        try {
            parameter.getParams().put("device_no",URLEncoder.encode(parameter.getDevice_no(), "UTF-8"));
        } catch (Throwable e){
            e.printStackTrace();
            parameter.getParams().put("device_no",URLEncoder.encode(parameter.getDevice_no()));
        }


        addAuthParams(parameter.getParams());
        String url = NetUtils.makeURL(parameter.getUrl(), parameter.getParams());

        // Sent as a GET even though it takes a NetPostParameter.
        BasePriorityTask getUtil = new GetUtil(parameter.getTag(), url,
                0, parameter.getOnHttpResponseListener(), parameter.getDataListener(), false).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(getUtil);
    }


    /**
     * 上传老人设备数据
     *
     * @param parameter
     */
    public void uploadElderDate(NetPostParameter parameter) {
        if (!checkInitialized(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }
        if (!checkRegistered(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }

        // As in requestElderDate, device and auth keys are added into the map from getParams()
        // before it is serialized into the body.
        parameter.getParams().put("device_sn", parameter.getDevice_sn());
        try {
            parameter.getParams().put("device_no",URLEncoder.encode(parameter.getDevice_no(), "UTF-8"));
        } catch (Throwable e){
            e.printStackTrace();
            parameter.getParams().put("device_no",URLEncoder.encode(parameter.getDevice_no()));
        }
        addAuthParams(parameter.getParams());

        String json = NetUtils.makePostParameter(parameter.getParams());

        // This task calls start() on itself instead of going through executeTask, so it does not
        // use the NET_THREAD_POOL entity. It also passes true where the other requests pass false.
        new PostUtil(parameter.getTag(), parameter.getUrl(), json,
                0, parameter.getOnHttpResponseListener(), parameter.getDataListener(), true
                , null).addHeaders(NetUtils.makeHeader(requestSeq++)).start();
    }


    /**
     * 数据上传
     *
     * @param parameter
     * @param json
     */
    public void requestUploadData(NetPostParameter parameter, String json) {
        if (!checkInitialized(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }
        if (!checkRegistered(parameter.getTag(), parameter.getOnHttpResponseListener())) {
            return;
        }

        // The body is built only from getParams() plus the auth keys; no device keys are added
        // here.
        addAuthParams(parameter.getParams());
        String body = NetUtils.makePostParameter(parameter.getParams());

        // The json argument goes in as the last PostUtil argument, where the other posts pass
        // null, and no data listener is given. Like uploadElderDate, it starts itself instead of
        // using executeTask.
        new PostUtil(parameter.getTag(), parameter.getUrl(), body,
                0, parameter.getOnHttpResponseListener(), null, true, json).addHeaders(NetUtils.makeHeader(requestSeq++)).start();
    }

    /**
     * 设置数据来源
     *
     * @param device_sn
     * @param device_no
     * @param type_id
     * @param trigger
     * @param listener
     */
    public void setDeviceDataSource(String device_sn, String device_no, DataTypeEnum type_id, int trigger
            , OnHttpResponseListener listener, MiaoSetDataSourceListener dataListener
    ) {
        if (!checkInitialized(API_SET_DATA_SOURCE, listener)) {
            return;
        }
        if (!checkRegistered(API_SET_DATA_SOURCE, listener)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // A null type is sent as functional_type 0.
        if (type_id != null) {
            params.put("functional_type", type_id.getCode());
        } else {
            params.put("functional_type", 0);
        }
        params.put("device_sn", device_sn);
        // device_no is put in as given, without the URL encoding that the bind, unbind and data
        // calls apply.
        params.put("device_no", device_no);
        params.put("trigger", trigger);
        addAuthParams(params);

        String json = NetUtils.makePostParameter(params);

        BasePriorityTask postUtil = new PostUtil(API_SET_DATA_SOURCE, Urls.SET_DATA_SOURCE, json,
                0, listener, dataListener, false, null).addHeaders(NetUtils.makeHeader(requestSeq++));
        executeTask(postUtil);
    }

    /**
     * Delegates signing of the given JSON object to NetUtils.getSign; this class adds nothing to
     * it.
     */
    public String getSign(JSONObject jsonObject) {
        return NetUtils.getSign(jsonObject);
    }



    ///////////////////////////////////////// private方法   ///////////////////////////////////////////
    private void addAuthParams(HashMap<String, Object> params) {
        // Reads open_id and access_token from Constants at call time and overwrites any keys of
        // the same name already in the map. Callers run it after filling their own parameters.
        params.put("open_id", Constants.getOpenId());
        params.put("access_token", Constants.getAccessToken());
    }

    /**
     * Fails when either the open id or the access token is null or empty. It then reports the
     * type, 0, code 1002 and the message to the listener, so the listener must be non-null. The
     * boolean tells the caller whether to return before building the request.
     */
    private boolean checkRegistered(int type, OnHttpResponseListener listener) {
        if (TextUtils.isEmpty(Constants.getOpenId()) || TextUtils.isEmpty(Constants.getAccessToken())) {
            listener.onHttpResponseFail(type, 0, 1002, "请先获取用户token", null);
            MiaoLog.e(TAG, "未注册 ");
            return false;
        }
        MiaoLog.e(TAG, "已注册 ");
        return true;
    }

    private boolean checkInitialized(int type, OnHttpResponseListener listener) {
        // The secret itself is never logged: a null or empty secret logs an empty string, and any
        // other value logs three asterisks.
        MiaoLog.e(TAG, "OpenAppId=== " + Constants.getOpenAppId());
        MiaoLog.e(TAG, "OpenSecret=== " + (TextUtils.isEmpty(Constants.getOpenSecret()) ? "" : "***"));
        // Fails on a null or empty app id or secret with code 1001. Every method that calls
        // checkRegistered calls this first, so a fresh setup reports 1001 before 1002 could arise.
        if (TextUtils.isEmpty(Constants.getOpenAppId()) || TextUtils.isEmpty(Constants.getOpenSecret())) {
            listener.onHttpResponseFail(type, 0, 1001, "请先初始化", null);
            MiaoLog.e(TAG, "未初始化 ");
            return false;
        }
        MiaoLog.e(TAG, "已初始化 ");
        return true;
    }

    /**
     * 线程池中执行任务
     *
     * @param task
     */
    protected void executeTask(BasePriorityTask task) {
        // Looks up the pool entity named NET_THREAD_POOL on each call and hands it the task, which
        // then runs asynchronously; results reach the listeners given to the task.
        ThreadPoolManager.getInstance().getThreadPoolEntity("NET_THREAD_POOL").execute(task);
    }

    /**
     * Page size of 20, sent by every list call that does not take its own size.
     */
    private final int defaultPageSize = 20;
    /**
     * Request type tags. Each is passed to the task and to onHttpResponseFail so that a shared
     * listener can tell which call a result or failure belongs to.
     */
    public static final int API_APPLICATION_CONFIG = 10001;            //应用配置
    public static final int API_CREATE_USER = 10002;                   //创建用户
    public static final int API_DEVICE_TYPE_LIST = 10003;              //设备类型列表
    public static final int API_DEVICE_LIST = 10004;                   //设备列表
    public static final int API_CHECK_DEVICE_BIND = 10005;              //检查设备是否被绑定
    public static final int API_BIND_DEVICE_LIST = 10006;              //绑定设备列表
    public static final int API_BIND_DEVICE = 10007;                   //绑定设备
    public static final int API_UNBIND_DEVICE = 10008;                 //解除绑定
    public static final int API_UPLOAD_BLOOD_GLUCOSE = 10009;          //血糖数据上传
    public static final int API_GET_BLOOD_GLUCOSE = 10010;             //血糖数据获取
    public static final int API_GET_BLOOD_PRESSURE = 10011;            //血压数据获取
    public static final int API_UPLOAD_BLOOD_PRESSURE = 10012;         //血压数据上传
    public static final int API_GET_SLIMMING = 10013;                  //瘦身课程数据获取
    public static final int API_UPLOAD_SLIMMING = 10014;               //瘦身课程数据上传
    public static final int API_GET_TEMPERAURE = 10015;                //体温数据获取
    public static final int API_UPLOAD_TEMPERAURE = 10016;             //体温数据上传
    public static final int API_GET_SPORT = 10017;                     //运动数据
    public static final int API_UPLOAD_SPORT = 10018;                  //运动数据上传
    public static final int API_GET_SLEEP = 10019;                     //睡眠数据
    public static final int API_UPLOAD_SLEEP = 10020;                  //睡眠数据上传
    public static final int API_GET_HEART = 10021;                     //心率数据
    public static final int API_UPLOAD_HEART = 10022;                  //心率数据上传
    public static final int API_UPLOAD_DEVICE_DATA = 10022;            //设备数据上传
    public static final int API_GET_SP02 = 10024;                      //血氧数据获取
    public static final int API_UPLOAD_SP02 = 10023;                   //血氧数据上传
    public static final int GET_FAMILY_REMINDER_LIST = 10024;          //获取家庭提醒信息列表
    public static final int UPDATE_FAMILY_REMINDER = 10025;            //修改家庭提醒
    public static final int DELETE_FAMILY_REMINDER = 10026;            //删除家庭提醒
    public static final int GET_DAILY_PAPER = 10027;                   //获取日报或月报
    public static final int GET_WEAR_INFO = 10028;                     //获取是否已佩戴手环
    public static final int API_BIND_EDLER_DEVICE = 10029;             //绑定老人设备
    public static final int API_UNBIND_EDLER_DEVICE = 10030;           //解绑老人设备
    public static final int API_ADD_ELDER_CONTACT = 10031;             //添加紧急联系人
    public static final int API_GET_ELDER_CONTACTS = 10032;            //获取紧急联系人
    public static final int API_UPDATA_ELDER_CONTACT = 10033;          //更新紧急联系人
    public static final int API_DELETE_ELDER_CONTACT = 10034;          //删除紧急联系人
    public static final int API_GET_ELDER_POSITION = 10035;            //拉取位置信息
    public static final int API_GET_ELDER_POSITION_LIST = 10036;       //获取定位列表[用于记录历史轨迹]
    public static final int API_GET_ELDER_ALERT = 10037;               //提醒
    public static final int API_UNBIND_ALL_DEVICE = 10038;             //解绑所有设备
    public static final int API_GET_DEVICE_DATA = 10039;             //获取设备数据
    public static final int API_GET_HEART_BY_PAGE = 10039;             //分页获取心率数据
    public static final int API_GET_DEVICE_DETAIL = 10040;             //获取设备详情
    public static final int API_UPLOAD_SLEEP_PRO = 10041;              //上传睡眠子数据
    public static final int API_GET_SLEEP_PRO = 10042;                 //获取睡眠数据
    public static final int API_UPLOAD_URINALYSIS = 10043;             //上传尿液分析仪
    public static final int API_GET_URINALYSIS = 10044;                //获取尿液分析仪
    public static final int API_UPLOAD_FETAL_HR = 10045;               //上传FetalHrRecord
    public static final int API_GET_FETAL_HR = 10046;                  //获取FetalHrRecord
    public static final int API_SET_DATA_SOURCE = 10047;               //设置数据来源
    public static final int API_UPLOAD_ECG_DATA = 10048;                 //上传
    public static final int API_GET_ECG_DATA = 10049;                 //获取原始数据
    public static final int API_UPLOAD_BT_DATA = 10050;                 //上传BT原始数据
    public static final int API_GET_BT_DATA = 10051;                 //获取原始数据
    public static final int API_ENCOURAGE_ELDERR = 10038;       //鼓励老人
    public static final int SEARCH_DEVICE_LIST = 10026;   //搜索设备

    /**
     * 20001 lies outside the 10000 range used by the other tags.
     */
    public static final int API_DOWNLOAD_UPLOAD = 20001;               //上传


    public static final int ADD_FAMILY_REMINDER = 10023;       //添加家庭提醒

    public static final int API_GET_ALL_DATA = 10025;       //获取所有数据

}
