/*
 * Lists the network requests the care screens make through the model. Each method takes its
 * request parameters plus a ProgressSuscriber typed with the expected response entity. It returns
 * a Disposable that the caller keeps so it can cancel the request, as AffectionRemindPresenter
 * does through BasePresent's disposables list. Parameters come either as typed values, such as the
 * followed user id and device number, or as a map of named fields.
 */
package cn.garrotro.miao.careold.mvp.base;

import cn.garrotro.data.entity.MPSleepHistoryBean;
import cn.garrotro.data.entity.MPWeightHistoryListBean;
import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.data.entity.OldBehaviorInfo;
import cn.garrotro.data.entity.OldDeviceInfo;
import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldMainInfo;
import cn.garrotro.data.entity.OldPositionInfoBean;
import cn.garrotro.data.entity.OldReportBean;
import cn.garrotro.data.entity.OldSearchList;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.entity.OldWarnInfo;
import cn.garrotro.data.entity.OldWearInfoBean;
import cn.garrotro.miao.careold.bean.bloodglu.OldBloodGluBean;
import cn.garrotro.miao.careold.bean.bloodpress.OldBloodPressBean;
import cn.garrotro.data.entity.data.CareSportHistoryBean;
import cn.garrotro.data.entity.data.CareSportHistoryItem;
import cn.garrotro.data.entity.MPBGHistoryBean;
import cn.garrotro.data.entity.data.MPBpHistoryBean;
import cn.garrotro.data.entity.sleep.OldSleepBean;
import cn.garrotro.data.entity.slimming.OldSlimmingBean;
import cn.garrotro.data.entity.sport.OldSportBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IOldModelInterface {

    Disposable getEbanMainInfo(long followedUserId, String deviceNo, ProgressSuscriber<OldBehaviorInfo> subscriber);

    /**
     * Map-based requests leave the field names to the caller; this interface fixes none of them.
     */
    Disposable getOldWearInfo(Map<String,Object> map, ProgressSuscriber<ArrayList<OldWearInfoBean>> subscriber);

    Disposable getOldWarnInfo(Map<String,Object> map, ProgressSuscriber<OldWarnInfo> subscriber);

    Disposable getPositionListInfo(Map<String,Object> map, ProgressSuscriber<ArrayList<OldPositionInfoBean>> subscriber);

    Disposable invite(long followedUserId, int type, String deviceNo, String mobile, ProgressSuscriber<OldStatusBean> subscriber);

    Disposable checkBind(long followedUserId, String deviceNo, String device_type, ProgressSuscriber<OldStatusBean> subscriber);

    Disposable bindDevice(long followedUserId, String deviceNo, String device_type, ProgressSuscriber<OldStatusBean> subscriber);

    Disposable cnahgeOldInfo(Map<String, Object> param, ProgressSuscriber<OldStatusBean> subscriber);

    Disposable getOldList(ProgressSuscriber<List<OldListBean>> subscriber);

    Disposable getOldSearchList(String searchkey, int pagenum, ProgressSuscriber<OldSearchList> subscriber);

    /**
     * getHealthDaily needs both the user id and the device number, while the measurement queries
     * below take only the user id.
     */
    Disposable getHealthDaily(long followedUserId, String deviceNo, ProgressSuscriber<OldReportBean> subscriber);

    Disposable getBloodPressData(long followedUserId, ProgressSuscriber<OldBloodPressBean> subscriber);

    Disposable getBloodGluData(long followedUserId, ProgressSuscriber<OldBloodGluBean> subscriber);

    Disposable getSleepData(long followedUserId, ProgressSuscriber<OldSleepBean> subscriber);

    Disposable getSportData(long followedUserId, ProgressSuscriber<OldSportBean> subscriber);

    /**
     * There are two overloads. One takes a parameter map and yields a CareSportHistoryBean; the
     * other takes a date range, device number and page number and yields a list of
     * CareSportHistoryItem.
     */
    Disposable getSportHistoryData(HashMap<String, Object> map, ProgressSuscriber<CareSportHistoryBean> subscriber);

    Disposable getSportHistoryData(String beginDate, String endDate, String deviceNo, int pageNum,
                                   ProgressSuscriber<ArrayList<CareSportHistoryItem>> subscriber);

    Disposable getSlimmingData(long followedUserId, ProgressSuscriber<OldSlimmingBean> subscriber);

    Disposable getOldMainInfo(long followedUserId, ProgressSuscriber<OldMainInfo> subscriber);

    Disposable getDeviceList(long followedUserId, int deviceType, ProgressSuscriber<OldDeviceInfo> subscriber);

    Disposable unFollow(long followedUserId, ProgressSuscriber<OldStatusBean> subscriber);


    /**
     * Used by AffectionRemindPresenter for the reminder screen, which replaces its whole list with
     * this response.
     */
    Disposable getAffectionRemindList(long followed_user, String device_no, ProgressSuscriber<List<OldAffectionRemindBean>> subscriber);

    /**
     * addRemind and editRemind both take the reminder as a raw Map and both answer with an
     * OldStatusBean.
     */
    Disposable addRemind(Map remind, ProgressSuscriber<OldStatusBean> subscriber);

    Disposable addMember(Map member, ProgressSuscriber<OldAddMemberBean> subscriber);

    /**
     * Deletes one reminder by id; the reminder screen treats status 1 in the returned
     * OldStatusBean as success.
     */
    Disposable remindDelete(long followed_user, String device_no, int id,  ProgressSuscriber<OldStatusBean> subscriber);

    Disposable editRemind(Map remind, ProgressSuscriber<OldStatusBean> subscriber);

    /**
     * The history queries from here down take an untyped parameter Map; the blood glucose and
     * blood pressure queries return lists.
     */
    Disposable getSleepHistory(Map param, ProgressSuscriber<MPSleepHistoryBean> subscriber);

    Disposable getWeightHistoryList(Map param, ProgressSuscriber<MPWeightHistoryListBean> subscriber);

    Disposable getBGHistoryList(Map param, ProgressSuscriber<List<MPBGHistoryBean>> subscriber);

    Disposable getBPHistoryList(Map param, ProgressSuscriber<List<MPBpHistoryBean>> subscriber);
}
