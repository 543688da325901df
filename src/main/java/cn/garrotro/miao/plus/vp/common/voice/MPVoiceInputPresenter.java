/*
 * Builds requests for one kind of voice-entered record, chosen at construction by a type string
 * such as sport, sleep, weight, fat, heart or temperature. It sends them through the shared
 * MPModel instance and hands each result to the attached view. The sport path reads the item id
 * and calorie rate that setSportItemsData stores. When the id is still zero, it first asks the
 * view through getSportItemId. Request handles kept in fields let detachView cancel pending work,
 * and a new upload first releases the previous upload subscriber.
 */
package cn.garrotro.miao.plus.vp.common.voice;

import android.text.Html;
import android.text.TextUtils;

import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonTimeUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a spoken measurement, and dataType picks which kind. Callbacks check mvpView because a
 * response can arrive after the view has gone.
 */
public class MPVoiceInputPresenter extends MPVoiceInputContract.IMPVoiceInputPresenter {

    /**
     * Matched by exact string in getSampleString and uploadData; an unknown value yields an empty
     * sample and makes uploads send nothing.
     */
    private String dataType;
    /**
     * Zero means no item has been stored; both sport requests treat it as the cue to ask the view.
     */
    private int sportItemId;
    /**
     * Multiplied by the duration to fill the calories field of a sport upload; not used by any
     * other request.
     */
    private float sportCalorieRate;
    private Disposable sportItemsDisposable;
    private Disposable uploadDisposable;
    private Disposable judgeDataDisposable;
    private Disposable manualValidateDisposable;
    /**
     * One field shared by every upload kind, so uploadData disposes the previous subscriber before
     * it creates a new one.
     */
    private ProgressSuscriber uploadSubscriber;
    public MPVoiceInputPresenter(String type) {
        this.dataType = type;
    }


    @Override
    public void checkSportManualValidate(double sportHou, long measureTime) {
        HashMap map = new HashMap();
        // The view is asked first and sportItemId is read afterwards, so a value the view stores
        // during that call is the one sent.
        if (sportItemId == 0) {
            mvpView.getSportItemId();
        }
        // item_id is sent as a string here but as an int in the sport upload.
        map.put("item_id", sportItemId+"");
        // Multiplied by 60 and truncated: 1.25 becomes 75 and 0.99 becomes 59.
        map.put("sport_times",(int) (sportHou * 60));
        map.put("measure_time",measureTime);
        manualValidateDisposable = MPModel.getInstance().checkSportManualValidate(map,new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                // Only error codes 40587 to 40590 inclusive are shown as a toast; every error
                // still ends with the null callback below.
                if (code >= 40587 && code <= 40590) {
                    MToast.showToast(msg);
                }

                if (mvpView != null) {
                    mvpView.onCheckSportManualValidateCallback(null);
                }
            }
            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (mvpView != null) {
                    mvpView.onCheckSportManualValidateCallback(statusBean);
                }
            }
        });
    }

    /**
     * Releases every tracked request. The device-list request is not tracked, so its callbacks
     * rely on the mvpView check.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (sportItemsDisposable != null && !sportItemsDisposable.isDisposed()) {
            sportItemsDisposable.dispose();
            sportItemsDisposable = null;
        }
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
            uploadDisposable = null;
        }
        if (judgeDataDisposable != null && !judgeDataDisposable.isDisposed()) {
            judgeDataDisposable.dispose();
            judgeDataDisposable = null;
        }
        if (manualValidateDisposable != null && !manualValidateDisposable.isDisposed()) {
            manualValidateDisposable.dispose();
            manualValidateDisposable = null;
        }

        // The subscriber is released separately because the sport and sleep uploads keep no
        // returned handle in uploadDisposable.
        if (uploadSubscriber != null && !uploadSubscriber.isDisposed()) {
            uploadSubscriber.dispose();
            uploadSubscriber = null;
        }

    }

    @Override
    public CharSequence getSampleString() {
        CharSequence styledText;
        // Each known type returns a fixed example sentence in which the spoken values are wrapped
        // in font and double big tags, so Html.fromHtml renders them coloured and larger.
        if ("sport".equals(dataType)) {
            styledText = Html.fromHtml("今天早上<font color='#987DE6'><big><big>10点30分</big></big></font>跑了<font color='#987DE6'><big><big>30分钟</big></big></font>");
        } else if ("sleep".equals(dataType)) {
            styledText = Html.fromHtml("我昨天睡了<font color='#987DE6'><big><big>9小时20分钟</big></big></font>");
        } else if ("weight".equals(dataType)) {
            styledText = Html.fromHtml("今天体重<font color='#987DE6'><big><big>56公斤</big></big></font>");
        } else if ("fat".equals(dataType)) {
            styledText = Html.fromHtml("今天测的体脂率是<font color='#987DE6'><big><big>25%</big></big></font>");
        } else if ("heart".equals(dataType)) {
            styledText = Html.fromHtml("今天早上<font color='#987DE6'><big><big>10点30分</big></big></font>测得静息心率是<font color='#987DE6'><big><big>76</big></big></font>");
        } else if ("temperature".equals(dataType)) {
            styledText = Html.fromHtml("今天早上<font color='#987DE6'><big><big>10点30分</big></big></font>体温是<font color='#987DE6'><big><big>36度5</big></big></font>");
        } else {
            // Unknown types get an empty styled text rather than null.
            styledText = Html.fromHtml("");
        }
        return styledText;
    }

    @Override
    public void getSportItems() {
        sportItemsDisposable = MPModel.getInstance().getSportItemsList(new ProgressSuscriber<MPSportItemsBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure reaches the view as null, so the view must handle a missing list.
                if (mvpView != null) {
                    mvpView.onSportItemsCallback(null);
                }
            }
            @Override
            public void onNext(MPSportItemsBean mpSportItemsBean) {
                super.onNext(mpSportItemsBean);
                if (mvpView != null) {
                    mvpView.onSportItemsCallback(mpSportItemsBean);
                }
            }
        });
    }

    @Override
    public void setSportItemsData(int id, float calorie) {
        // The values are only stored here: the id is read by the sport upload and the validation
        // check, the rate only by the upload.
        this.sportItemId = id;
        this.sportCalorieRate = calorie;
    }

    @Override
    public void sleepJudgeDataDuplication(Map map) {
        // The caller's map is passed on unchanged; this method adds no keys.
        judgeDataDisposable = MPModel.getInstance().judgeDataDuplication(map,new ProgressSuscriber<StatusBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    mvpView.onSleepJudgeDataCallback(null);
                }
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (mvpView != null) {
                    mvpView.onSleepJudgeDataCallback(statusBean);
                }
            }
        });
    }

    @Override
    public void uploadData(double duration, String startTime) {
        // Delegates with isHaveDevice set to 2; for a fat upload that value is therefore sent as
        // sex, since only 3 is left out.
        uploadData(duration, startTime, 2);
    }

    @Override
    protected void loadMyDevices() {
        MPModel.getInstance().getMyDeviceList(1, new ProgressSuscriber<ArrayList<MPMyDeviceListBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    // Failure is reported as null, the same signal the other lookups use.
                    mvpView.onMyDeviceDataCallback(null);
                }
            }
            @Override
            public void onNext(ArrayList<MPMyDeviceListBean> data) {
                super.onNext(data);
                if (mvpView != null) {
                    mvpView.onMyDeviceDataCallback(data);
                }
            }
        });
    }

    @Override
    public void uploadData(double duration, String startTime, int isHaveDevice) {
        // The field holds only one subscriber, so a still-live earlier one is disposed before
        // being replaced.
        if (uploadSubscriber != null && !uploadSubscriber.isDisposed()) {
            uploadSubscriber.dispose();
            uploadSubscriber = null;
        }
        uploadSubscriber = new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (mvpView != null) {
                    StatusBean statusBean = new StatusBean();
                    statusBean.setStatus(code);
                    statusBean.setMsg(msg);
                    mvpView.onUploadDataCallback(statusBean);
                }
            }
            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                if (mvpView != null) {

                    mvpView.onUploadDataCallback(statusBean);
                }
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        // These fixed device values go into the shared map for every type except sleep, which
        // writes its own string copies inside its JSON.
        map.put("device_sn", -3);
        map.put("device_no", -3);

        if (!TextUtils.isEmpty(startTime)) {
            // A 10-character string is parsed as a date alone, any other length as a date with
            // hours and minutes; a null or empty startTime leaves measure_time out.
            map.put("measure_time", CommonTimeUtil.myString2Long(startTime, startTime.length() == 10 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm",true));
        }
        // Exactly one branch sends a request; an unrecognised dataType builds the map and
        // subscriber but sends nothing.
        if ("sport".equals(dataType)) {
            map.put("type", 4);
            map.put("is_have_device", isHaveDevice);
            // Same zero check as in checkSportManualValidate; sportItemId is read after the view
            // call.
            if (sportItemId == 0) {
                mvpView.getSportItemId();
            }
            map.put("item_id", sportItemId);
            // With duration 1.5 and a rate of 300, sport_times is 90 and calories is 450.0;
            // calories are not truncated.
            map.put("sport_times", (int) (duration * 60));
            map.put("calories", duration * sportCalorieRate);
            MPModel.getInstance().sportUpload(map, uploadSubscriber);
        } else if ("sleep".equals(dataType)) {
            // Sleep ignores the shared map, measure_time included. It sends a one-element JSON
            // array as a string under data, dated by the first 10 characters of startTime, with
            // the duration in whole minutes as a string.
            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("date_time", startTime.substring(0,10));
                jsonObject.put("duration", (""+ (int)(duration * 60)));
                jsonObject.put("device_sn", ""+-3);
                jsonObject.put("device_no", ""+-3);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // On JSONException the trace is printed and the upload still goes ahead with
                // whatever the array holds.
                e.printStackTrace();
            }

            // Double-brace initialisation creates an anonymous HashMap subclass; jsonArray can be
            // used inside because it is effectively final.
            HashMap hashMap = new HashMap<String, Object>(){
                {
                    put("data", jsonArray.toString());
                }
            };

            MPModel.getInstance().sleepBatchUpload(hashMap, uploadSubscriber);
        } else if ("weight".equals(dataType)) {
            // The measured value travels in the duration parameter and is sent without conversion,
            // as it also is for fat and temperature.
            map.put("weight", duration);
            uploadDisposable = MPModel.getInstance().weightUpload(map, uploadSubscriber);
        } else if ("fat".equals(dataType)) {
            // isHaveDevice stands in for sex here; the value 3 leaves sex out of the request.
            if (isHaveDevice != 3) {
                map.put("sex", isHaveDevice);
            }
            map.put("fat_ratio", duration);
            uploadDisposable = MPModel.getInstance().fatUpload(map, uploadSubscriber);
        } else if ("heart".equals(dataType)) {
            // Heart rate is truncated, so 76.9 is sent as 76, and it goes through bpUpload with
            // module set to heart.
            map.put("heart_rate", (int) duration);
            map.put("module", "heart");
            uploadDisposable = MPModel.getInstance().bpUpload(map, uploadSubscriber);
        } else if ("temperature".equals(dataType)) {
            map.put("temperature", duration);
            uploadDisposable = MPModel.getInstance().tempperatureUpload(map, uploadSubscriber);
        }
    }


}
