/*
 * Exposes the blood-pressure repository to screens and uploads screenshots. Most methods forward
 * to the BPRepository created in the constructor by casting the inherited repository field.
 * uploadViewShot compresses a bitmap on the io scheduler, uploads it and posts either the returned
 * string or a failure message to stringLiveData.
 */
package cn.garrotro.miao.bloodpress;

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

public class BPViewModule extends BaseModuleViewModule {
    /**
     * Carries the screenshot upload outcome: either the string returned by the upload or a fixed
     * failure text, with no separate error flag.
     */
    private MutableLiveData<String> stringLiveData;

    public BPViewModule(@NonNull Application application) {
        super(application);
        stringLiveData=new MutableLiveData<>();
        // Every forwarding method casts repository to BPRepository, so this field must keep
        // holding that type.
        repository=new BPRepository(api);
    }

    public void createProblemID(Map map,ProgressSuscriber<SubmitQuestionResultBean> subscriber){
        ((BPRepository)repository).createProblemID(map,subscriber);
    }

    public void queryProblemList(ProgressSuscriber<List<InterrogationPeople>> subscriber){
        ((BPRepository)repository).queryProblemList(subscriber);
    }

    public LiveData<String> getStringLiveData(){
        return stringLiveData;
    }

    /**
     * Observe getStringLiveData for the outcome. Each call posts one value once the upload request
     * returns.
     */
    public void uploadViewShot(Bitmap bitmap, Context context) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The buffer is presized to the bitmap's raw pixel byte count, which usually
                // exceeds the compressed PNG size, so it rarely needs to grow.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String result = new UploadRequest(context, CommonCookieUtil.makeHeader(0L), AppConfig.getInstance().getUPLOAD_BUKET(),
                        AppConfig.getInstance().getUPLOAD_URL_PATH(),
                        AppConfig.getInstance().getGET_OSS_UPLOAD_INFO()).
                        uploadBitmapBytes(baos.toByteArray());
                // TextUtils.isEmpty covers both null and an empty string, and either one is
                // replaced by the failure text.
                if (TextUtils.isEmpty(result)) {
                    emitter.onNext("上传失败、请稍候再试~");
                } else {
                    emitter.onNext(result);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                stringLiveData.postValue(result);
            }
        });
    }

    public void getMonPlan(){
        ((BPRepository)repository).getMonPlan();
    }

    /**
     * Returns the repository's LiveData itself, so values posted by getMonPlan appear here
     * directly.
     */
    public LiveData<BloodSugarPlanBean> getPlanLivedata(){
        return ((BPRepository)repository).getPlanBeanLiveData();
    }

    public void swichMonitPlan(int open){
        ((BPRepository)repository).swichMonitPlan(open);
    }

    public void swichDrugPlan(String did,int open){
        ((BPRepository)repository).swichDrugPlan(did, open);
    }
}
