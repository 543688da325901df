/*
 * Declares the callbacks through which native code reaches the page layer. The top-level methods
 * upload a picture, upload a record, and show or cancel progress. Data pairs a type string with a
 * JSON payload. Task gathers page-side hooks for audio, navigation, calendar, camera, permissions
 * and upload results.
 */
package com.privaro.interfaces;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

//用于客户端注册和代码表现分离
public interface SDKInterface {


    void setPicAndUpload(String path);

    void cancleProgress();

    void showProgress();

    void uploadRecord(String jsonObject);

    interface Data {

        void cancleProgress();

        void showProgress();

        void setData(String type, JSONObject jsonObject);
    }

    interface Task {

        void completeAudio();

        void audioStart();//原生通知js开始录音

        void swithToShow();

        void swithToBack();

        void clearPageStack();

        void finishDetail();

        void modelJumpRefresh(String info);//刷新模型

        void uploadImage(String path);//H5上传图片

        void transmitAudio(String name);

        void loadAudio(String path, String name);

        void shareAfter();

        void noticePlanStatus(String info);

        void confirmChangePlan(String isUpdate);// 计划调整后 原生发通知刷新H5

        void connectChange(String jsonObjectInString);

        /**
         * Takes the same four values that JsToJava.addCalendar reads from its JSON: currentDay,
         * period, time and warnTitle.
         */
        void addCalendarEvent(int currentDay, int period, long time,
                              JSONArray warnTitleArray);

        void getCalendarPower();//获取日历权限

        void getCalendaInfo(Context mContext, String type);

        void getPermission(String name);//获取权限

        void getImageBridge(int info);//拍照

        void loadImage(String name);//加载图片

        void deleteCalendarEventBatch();//删除全部任务事件

        void deleteCalendarRetainToday();//只保留当天任务备忘录

        void uploadAImageAddress(String path, String fileName);//上传图片返回

        void toTakePhone(String number);

        void jumpSportDetail();

        void showRobot();
    }

}
