/*
 * Pairs the voice-input view callbacks with the presenter operations that feed them. Each
 * presenter request answers through one matching view method. A failed request passes null, except
 * uploads, which pass a status built from the error code and message. getSportItemId runs the
 * other way: the presenter calls it on the view when no sport item has been stored yet.
 */
package cn.garrotro.miao.plus.vp.common.voice;

import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;
import java.util.Map;

public class MPVoiceInputContract {
    interface IMPVoiceInputView extends BaseMvpView {
        void onSleepJudgeDataCallback(StatusBean bean);
        void onUploadDataCallback(StatusBean statusBean);
        void onSportItemsCallback(MPSportItemsBean mpSportItemsBean);
        void getSportItemId();
        void onMyDeviceDataCallback(ArrayList<MPMyDeviceListBean> data);
        void onCheckSportManualValidateCallback(StatusBean statusBean);
    }

    abstract static class IMPVoiceInputPresenter extends BaseMvpPresenter<IMPVoiceInputView> {
        public abstract CharSequence getSampleString();
        public abstract void sleepJudgeDataDuplication(Map map);
        public abstract void uploadData(double duration, String startTime);
        public abstract void getSportItems();
        public abstract void setSportItemsData(int itemId, float calorie);
        /**
         * The extra isHaveDevice argument is sent for sport uploads and also serves as the sex
         * value for fat uploads.
         */
        public abstract void uploadData(double duration, String startTime, int isHaveDevice);
        protected abstract void loadMyDevices();
        public abstract void checkSportManualValidate(double sportHou, long measureTime);
    }
}
