package com.privaro.interfaces;

import android.app.Activity;

import com.rensavio.interfaces.CommonClientInterface;
import com.rensavio.interfaces.CommonMoudleDataCallback;

//对客户端暴露的方法
public interface ClientInterface extends CommonClientInterface {

    //显示机器人
    void showRobot(Activity activity);

    //完成健康打卡
    void finishHealthPunch();

    //弹框更换计划
    void showChangePlanDialog(Activity context, DataCallback dataCallback);

    //任务跳转
    void jumpMoudle(Activity activity, String data);

    //外部网页跳转
    void openUrl(Activity activity, String url);

    //跳转健康管理
    void gohealthManagement(String data);

    //跳转到Debris页面
    void jumpToDebris(Activity activity, boolean isBackToM);

    //打开分享
    void share(Activity activity, String data);

    //查询计划状态
    void getPlanStatus(String isExplain, DataCallback dataCallback);

    //执行comSignal方法
    void comSignal(long taskId);

    //获取心率
    void getHeartRate(CommonMoudleDataCallback callback);

    //获取体温值
    void getTemperatureData(CommonMoudleDataCallback callback);
}
