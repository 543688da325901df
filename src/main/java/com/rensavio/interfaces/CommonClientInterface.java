/*
 * Declares what the host app must implement for the SDK: finishing an exercise with a count,
 * closing the exercise screen and reporting back through a CommonFinishCallback, and a set of data
 * requests that each reply by passing a JSON string to a CommonMoudleDataCallback.
 */
package com.rensavio.interfaces;

public interface CommonClientInterface {

    //运动视频
    void finishAction(int num);

    //关闭body动作
    void finishActionActivity(CommonFinishCallback callback);

    //获取运动数据
    void getSportData(CommonMoudleDataCallback callback);

    //获取瘦身建议
    void getSlimmingData(CommonMoudleDataCallback callback);

    //体质辨识...
    void getAssessmentCompleteData(CommonMoudleDataCallback callback);

    //获取情绪压力自然音乐
    void getPressureMusicNatureData(CommonMoudleDataCallback callback);

    void getPressureMusicData(CommonMoudleDataCallback callback);

    void getPressureRelaxData(CommonMoudleDataCallback callback);

    void getPressureBreathData(CommonMoudleDataCallback callback);


    void getUserArchivesData(CommonMoudleDataCallback callback);

    //饮食数据
    void getDietDataOne(CommonMoudleDataCallback callback);

    /**
     * Paired with getDietDataOne; both reply through the callback's setData string.
     */
    void getDietDataAll(CommonMoudleDataCallback callback);

    //获取睡眠数据
    void getSleepData(CommonMoudleDataCallback callback);

    //智能血压
    void getBpData(CommonMoudleDataCallback callback);

    //智能血糖
    void getBgData(CommonMoudleDataCallback callback);

}
