/*
 * A single shared gateway for the task feature's network calls. getModel builds the instance on
 * first use, and the constructor takes both API services from ApiFactory. Each method builds the
 * API request, sometimes first reshaping its input or adding stored location values, and hands it
 * to ReClient.call together with the caller's subscriber. The returned Disposable lets the caller
 * cancel the request.
 */
package cn.garrotro.miao.task.model;

import android.content.Context;

import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskModel {

    private static TaskModel instance;
    private MiaoApi miaoApi;
    private MiaoNewApi miaoNewApi;

    private TaskModel() {
        miaoApi = ApiFactory.getMiaoApi();
        miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TaskModel getModel() {
        if (instance == null) {
            instance = new TaskModel();
        }
        return instance;
    }

    /**
     * 获取用户标签
     */
    public Disposable getUserTags(ProgressSuscriber<List<UserTagsBean>> subscriber){
        return ReClient.call(miaoNewApi.tags(),subscriber);
    }

    /**
     * 修改用户类型信息
     */
    public Disposable intypeInfo(String type, ProgressSuscriber suscriber) {
        return ReClient.call(miaoApi.intypeInfo(type), suscriber);
    }

    /**
     * 通知后台加星
     */
    public void noticeServerRiseStars() {
        Calendar mCalendar = Calendar.getInstance();
        // The pattern gives a four-digit year, then a two-digit month and a two-digit day, joined
        // by hyphens, which is the value sent to the server.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String now = dateFormat.format(mCalendar.getTime());//当前日期
        // A new, empty ProgressSuscriber is passed, and the Disposable is not returned, so callers
        // cannot observe or cancel this request.
        ReClient.call(miaoApi.noticeServerRiseStars(now), new ProgressSuscriber());
    }

    /**
     * 更新身份信息
     */
    public Disposable updatePersonInfo(Context context, String data, ProgressSuscriber subscriber) {
        // Numeric JSON keys map to field names: 1 to sex, 2 to birth, 3 to height, 4 to weight.
        // For example, an input with keys 3 = 170 and 1 = m yields a map of height=170 and sex=m.
        // Absent keys are left out of the map.
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("3")) {
                map.put("height", jsonObject.optString("3"));
            }
            if (jsonObject.has("4")) {
                map.put("weight", jsonObject.optString("4"));
            }
            if (jsonObject.has("2")) {
                map.put("birth", jsonObject.optString("2"));
            }
            if (jsonObject.has("1")) {
                map.put("sex", jsonObject.optString("1"));
            }
        } catch (JSONException e) {
        }
        return ReClient.call(miaoApi.updateArchivesPersonal(map), subscriber);
    }

    /**
     * 上传关键信息
     */
    public Disposable uploadNewUserGuideInfo(Context context, String data, ProgressSuscriber suscriber) {
        // Province, city and district come from the common preferences and default to empty
        // strings if they were never saved.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, "common");
        String province = sharedPreferencesUtil.read("cur_province", "");
        String city = sharedPreferencesUtil.read("cur_city", "");
        String district = sharedPreferencesUtil.read("cur_district", "");
        return ReClient.call(miaoApi.uploadNewUserGuideInfo(data, province, city, district), suscriber);
    }

}
