/*
 * Exposes data calls and a screenshot upload to the UI layer. The constructor replaces the
 * inherited repository with a BGRepository, and every forwarding method casts back to that type,
 * so these calls work only while that assignment stands. Plan data is read through LiveData owned
 * by the repository. uploadViewShot compresses a bitmap to PNG and uploads it on an IO thread,
 * then publishes the result through stringLiveData.
 */
package cn.garrotro.miao.bloodgluse;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionResultBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.module_home.BaseModuleViewModule;
import cn.garrotro.miao.oss.UploadRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class BGViewModule extends BaseModuleViewModule {

    /**
     * Receives either the upload's returned address or a fixed failure message. Observers get a
     * String in both cases and must tell them apart by its content.
     */
    private MutableLiveData<String> stringLiveData = new MutableLiveData<>();

    public BGViewModule(@NonNull Application application) {
        super(application);
        // Built from the inherited api. The casts elsewhere in this class rely on repository still
        // holding this instance.
        repository = new BGRepository(api);
    }

    public void createProblemID(Map params, ProgressSuscriber<SubmitQuestionResultBean> subscriber) {
        ((BGRepository)repository).createProblemID(params,subscriber);
    }

    public void getMonPlan() {
        ((BGRepository)repository).getMonPlan();
    }

    public LiveData<BloodSugarPlanBean> getPlanLivedata(){
        return ((BGRepository)repository).getPlanBeanLiveData();
    }

    public MutableLiveData<String> getStringLiveData() {
        return stringLiveData;
    }

    public void queryProblemList(ProgressSuscriber<List<InterrogationPeople>> subscriber) {
        ((BGRepository)repository).queryProblemList(subscriber);
    }

    public void swichDrugPlan(String id, int flow) {
        ((BGRepository)repository).swichDrugPlan(id,flow);
    }

    public void swichMonitPlan(int flow) {
        ((BGRepository)repository).swichMonitPlan(flow);
    }

    /***
     * <p>
     *  上传控件截图接口
     * @param bitmap
     */
    public void uploadViewShot(Bitmap bitmap, Context context) {
        // Nothing runs until the subscribe call at the end. subscribeOn then moves compression and
        // upload off the caller's thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The starting capacity is the raw pixel byte count, so the buffer usually does
                // not need to grow while PNG output is written.
                ByteArrayOutputStream baos=new ByteArrayOutputStream(bitmap.getByteCount());
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bitArry=baos.toByteArray();
                UploadRequest uploadOss =
                        new UploadRequest(context,
                                CommonCookieUtil.makeHeader(0L),
                                AppConfig.getInstance().getUPLOAD_BUKET(),
                                AppConfig.getInstance().getUPLOAD_URL_PATH(),
                                AppConfig.getInstance().getGET_OSS_UPLOAD_INFO());

                // The TextUtils.isEmpty check below treats both a null and an empty return as a
                // failed upload.
                String requestUrl = uploadOss.uploadBitmapBytes(bitArry);
                //上传失败时发出提示文字，否则发出上传结果
                if (TextUtils.isEmpty(requestUrl)) {
                    emitter.onNext("上传失败、请稍候再试~");
                }else{
                    emitter.onNext(requestUrl);
                }
                // Completes after exactly one value, so the consumer below runs once per call.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // With no observeOn, this runs on the IO thread, which is why postValue is
                        // used instead of setValue. If two uploads finish before the main thread
                        // dispatches, observers may see only the later value.
                        stringLiveData.postValue(s);
                    }
                });
    }
}
