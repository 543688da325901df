/*
 * Declares the contract between the chat-detail screen and its presenter: the view interface lists
 * the callbacks that deliver chat rows, chart lists, evaluation data and action statuses, and the
 * presenter interface lists the requests the screen can start.
 */
package cn.garrotro.miao.doctor.mvp.doctorquestiondetail;

import cn.garrotro.data.entity.DoctorChartBloodGlucoseBean;
import cn.garrotro.data.entity.DoctorChartBloodPressBean;
import cn.garrotro.data.entity.DoctorChartSleepBean;
import cn.garrotro.data.entity.DoctorChartSlimmingBean;
import cn.garrotro.data.entity.DoctorChartSportBean;
import cn.garrotro.data.entity.EvaluateInfo;
import cn.garrotro.data.entity.SingleDoctorChatDetailBean;
import cn.garrotro.miao.doctor.mvp.base.IBasePresenter;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description : 问答详情contract
 */

public interface IDoctorChatContract {

    /**
     * Callbacks the presenter calls with request results; an error callback exists only for chart
     * data.
     */
    interface  IDoctorChatView extends IBaseView<IDoctorChatPresenter>{

        void onEvaluate(int status);

        void onChartDataErrorCallback(String msg);

        /**
         * Receives the flattened rows, where contentType 0, 1 and 2 mark text, image and audio.
         */
        void onChatDetail(ArrayList<SingleDoctorChatDetailBean> data);

        void onMsgToServer();

        void onBloodGlucoseDataCallback(ArrayList<DoctorChartBloodGlucoseBean> data);
        void onBloodPressDataCallback(ArrayList<DoctorChartBloodPressBean> data);
        void onSleepDataCallback(ArrayList<DoctorChartSleepBean> data);
        void onSlimmingDataCallback(ArrayList<DoctorChartSlimmingBean> data);
        void onSportDataCallback(ArrayList<DoctorChartSportBean> data);
        void onEvaluateInfoCallback(EvaluateInfo data);
        /**
         * Receives the status returned after closing a question.
         */
        void onQuestionCloseCallback(int stauts);
    }

    /**
     * Requests the screen can start; each reports back through the matching view callback.
     */
    interface  IDoctorChatPresenter extends IBasePresenter{

        void evaluateDoctor(HashMap<String, Object> map);

        void getBloodGlucoseData(HashMap<String, Object> map);
        void getBloodPressData(HashMap<String, Object> map);
        void getSleepData(HashMap<String, Object> map);
        void getSlimmingData(HashMap<String, Object> map);
        void getSportData(HashMap<String, Object> map);
        void getEvaluateInfo(String id);
        void closeQuestion(String id);

        /**
         * With isPolling true, the history is refreshed every 15 seconds until unBind.
         */
        void getChatInfo(String id,boolean isPolling);
        /**
         * A type of "image" uploads an image; any other value uploads audio.
         */
        void uploadOssFile(String proId, String type, String filePath);
        void sendMsgToServer(String id, String question, String imgUrl, String audioUrl);

    }
}
