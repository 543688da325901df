/*
 * Wraps each map-related server call in a static method. Each method builds a GetRequest or
 * PostRequest with its own tag, attaches a DomCallbackListener and sends the request to an
 * endpoint from URLs. On success the listener turns the result, cast to JSONObject wherever it is
 * inspected, into a Boolean, a Gson-parsed bean or list, or a formatted String, or passes it on
 * untouched, and hands it to the caller's CommonResponseCallback. Each onError reports null, or
 * false for the two Boolean checks. updateLoveGraphDisplay and finishGuide attach no listener, so
 * their outcome is never reported. Only openBox and composeGoods send parameters; the other
 * methods send null.
 */
package cn.garrotro.miao.love.net;

import android.content.Context;

import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.request.PostRequest;
import cn.garrotro.miao.love.bean.LoveMapBaseBean;
import cn.garrotro.miao.love.bean.LoveMapBoxBean;
import cn.garrotro.miao.love.bean.LoveMapCityAndBoxBen;
import cn.garrotro.miao.love.bean.LoveMapPieceBean;
import cn.garrotro.miao.love.bean.LoveMapScrollDataBean;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.LogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 说明：处理地图网络通信的接口
 */
public class ApiManager {


    /** 检测是否展示地图 */
    public static void checkLoveGraphDisplay(Context context,final CommonResponseCallback callback){
        GetRequest request = new GetRequest(context, "check_display_love_graph");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject) result;
                if (object != null && object.has("is_display")) {
                    int isShow = object.optInt("is_display", 0);
                    // Only an is_display value of 1 gives true; any other value gives false.
                    callback.responseCallback(isShow==1?true:false);
                } else {
                    // A null result or a missing is_display key also reports false.
                    callback.responseCallback(false);
                }
            }

            @Override
            public void onError(String tag, String errorMessage) {
                callback.responseCallback(false);
            }
        });
        request.send(URLs.getLJ_DISPLAY_GRAPH(), null);
    }

    /** 更新展示地图 */
    public static void updateLoveGraphDisplay(Context context){
        // No listener is set, so success or failure is never reported.
        GetRequest request = new GetRequest(context, "update_display_love_graph");
        request.send(URLs.getLJ_INFORM(), null);
    }

    /** 获取地图数据 */
    public static void getLoveMapData(Context context,final CommonResponseCallback callback){
        GetRequest request = new GetRequest(context, "get_lj_get_data");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject) result;
                try {
                    // The JSONObject is serialized back to text and parsed with Gson; a null
                    // result throws inside the try and is reported as null, like any parse error.
                    LoveMapBaseBean bean = new Gson().fromJson(object.toString(), LoveMapBaseBean.class);
                    callback.responseCallback(bean);
                } catch (Throwable e) {
                    callback.responseCallback(null);
                }
            }

            @Override
            public void onError(String tag, String errorMessage) {
                callback.responseCallback(null);
            }
        });
        request.send(URLs.getLJ_GET_DATA(), null);
    }

    /** 加载最新城市和宝箱数据 */
    public static void initLoveMap(Context context,final CommonResponseCallback callback){
        GetRequest request = new GetRequest(context, "get_lj_init");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject)result;
                try{
                    // Same decode-and-report pattern as getLoveMapData, into the city-and-box
                    // bean.
                    LoveMapCityAndBoxBen bean = new Gson().fromJson(object.toString(), LoveMapCityAndBoxBen.class);
                    callback.responseCallback(bean);
                }catch (Throwable e){
                    callback.responseCallback(null);
                }
            }

            @Override
            public void onError(String code, String message) {
                callback.responseCallback(null);
            }
        });
        request.send(URLs.getLJ_INIT(), null);
    }

    /** 分享后上传数据 */
    public static void forwardLoveMap(Context context,final CommonResponseCallback callback) {
        // POST with no parameters; the raw result is passed on unchanged, so the caller must
        // interpret it.
        PostRequest request = new PostRequest(context, "update_lj_forward");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                callback.responseCallback(result);
            }

            @Override
            public void onError(String tag, String errorMessage) {
                callback.responseCallback(null);
            }
        });
        request.send(URLs.getLJ_FORWARD(), null);
    }

    /**
     * 刷新获取城市总量
     */
    public static void getWalkCityTotal(Context context, final CommonResponseCallback callback) {
        GetRequest request = new GetRequest(context, "get_lj_get_total");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject) result;
                if (object == null) {
                    callback.responseCallback(null);
                } else {
                    // A missing field counts as 0.
                    int walkTotal = 0;
                    int citiesTotal = 0;
                    if (object.has("walk_city_total")) {
                        walkTotal = object.optInt("walk_city_total", 0);
                    }
                    if (object.has("city_total")) {
                        citiesTotal = object.optInt("city_total", 0);
                    }
                    // A city total of 0, or a missing one, reports null instead of a ratio; 3
                    // walked cities out of 20 gives "3/20", and a missing walk count gives "0/20".
                    if (citiesTotal == 0) {
                        callback.responseCallback(null);
                    } else {
                        callback.responseCallback(String.format("%d/%d", walkTotal, citiesTotal));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.responseCallback(null);
            }
        });
        request.send(URLs.getLJ_GET_TOTAL(), null);
    }

    /** 取出宝箱中的内容，失败返回null */
    public static void openBox(Context context,final int boxId,final CommonResponseCallback callback){
        GetRequest request = new GetRequest(context, "get_lj_open_box");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject)result;
                try {
                    LoveMapBoxBean bean = new Gson().fromJson(object.toString(), LoveMapBoxBean.class);
                    callback.responseCallback(bean);
                }catch (Throwable e){
                    // Parse failures are logged before null is reported.
                    LogUtil.error(e.toString());
                    callback.responseCallback(null);
                }
            }
            @Override
            public void onError(String code, String message) {
                callback.responseCallback(null);
            }
        });
        // box_id is the only parameter and is sent as given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("box_id", boxId);
        request.send(URLs.getLJ_OPEN_BOX(), params);
    }
    /** 获取滚动数据 */
    public static void getRollData(Context context,final CommonResponseCallback callback){
        GetRequest request = new GetRequest(context, "get_lj_roll_data");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject)result;
                try {
                    // Only the data field is parsed, as a JSON array of scroll entries; optString
                    // yields an empty string if that field is missing.
                    ArrayList<LoveMapScrollDataBean> list = (ArrayList) new Gson().fromJson(object.optString("data").toString(), new TypeToken<ArrayList<LoveMapScrollDataBean>>() {
                    }.getType());
                    callback.responseCallback(list);
                } catch (Throwable e) {
                    LogUtil.error(e.toString());
                    callback.responseCallback(null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.responseCallback(null);
            }
        });
        request.send(URLs.getLJ_ROLL_DATA(), null);
    }

    /** 获取碎片展示数据 */
    public static void getPiecesList(Context context,final CommonResponseCallback callback){
        GetRequest request = new GetRequest(context, "get_lj_pieces_list");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject)result;
                try {
                    // Same array decoding as getRollData, into piece entries.
                    ArrayList<LoveMapPieceBean> list = (ArrayList) new Gson().fromJson(object.optString("data").toString(), new TypeToken<ArrayList<LoveMapPieceBean>>() {}.getType());
                    callback.responseCallback(list);
                } catch (Throwable e) {
                    LogUtil.error(e.toString());
                    callback.responseCallback(null);
                }
            }
            @Override
            public void onError(String code, String message) {
                callback.responseCallback(null);
            }
        });
        request.send(URLs.getLJ_PIECES_LIST(), null);
    }

    /**
     * 合成
     */
    public static void composeGoods(Context context,final int composeId,final CommonResponseCallback callback){
        // POST carrying compose_id; as in forwardLoveMap, the raw result goes to the caller.
        PostRequest request = new PostRequest(context, "update_lj_componse_goods");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                callback.responseCallback(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.responseCallback(null);
            }
        });
        HashMap<String,Object> params = new HashMap<>();
        params.put("compose_id",composeId);
        request.send(URLs.getLJ_COMPONSE_GOODS(), params);
    }

    /** 用当前能量前进（能量计入已走的爱心值，至多走到地图终点） */
    public static void requestAdvance(Context context, final CommonResponseCallback callback) {
        PostRequest request = new PostRequest(context, "update_lj_advance");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject) result;
                try {
                    // The reply is decoded into the same bean as getLoveMapData, so callers can
                    // handle it as refreshed map data.
                    LoveMapBaseBean bean = new Gson().fromJson(object.toString(), LoveMapBaseBean.class);
                    callback.responseCallback(bean);
                } catch (Throwable e) {
                    callback.responseCallback(null);
                }
            }

            @Override
            public void onError(String tag, String errorMessage) {
                callback.responseCallback(null);
            }
        });
        request.send(URLs.getLJ_ADVANCE(), null);
    }

    /** 新手引导结束 */
    public static void finishGuide(Context context) {
        // POST with no listener; nothing is reported back.
        PostRequest request = new PostRequest(context, "update_lj_finish_guide");
        request.send(URLs.getLJ_FINISH_GUIDE(), null);
    }

    /** 是否有邀请记录，失败时为false */
    public static void checkInviteRecord(Context context, final CommonResponseCallback callback) {
        GetRequest request = new GetRequest(context, "get_lj_invite_record");
        request.setListener(new DomCallbackListener() {
            @Override
            public void onDataChanged(String tag, Object result) {
                JSONObject object = (JSONObject) result;
                // True only when the result exists and has_record equals 1; a missing field counts
                // as 0.
                callback.responseCallback(object != null && object.optInt("has_record", 0) == 1);
            }

            @Override
            public void onError(String tag, String errorMessage) {
                callback.responseCallback(false);
            }
        });
        request.send(URLs.getLJ_INVITE_RECORD(), null);
    }

    /**
     * 通信结果回调
     */
    public interface CommonResponseCallback {
        /**
         * The type of response depends on the request: Boolean, bean, list, String or raw result.
         * Every failure path reports null, except the display and invite-record checks, which report
         * false.
         */
        void responseCallback(Object response);
    }

}
