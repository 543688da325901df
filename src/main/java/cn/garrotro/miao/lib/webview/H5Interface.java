/*
 * Declares the callbacks a web page host implements so page-side requests can reach native code,
 * such as title, navigation bar, sharing, payment, media, recording, permission and calendar
 * actions. In the shown code H5WebChromeClient calls onTitleCallback on it, passing each page
 * title that is not filtered out. The parameters come as plain values and JSON strings, so each
 * implementation must parse and check them itself.
 */
package cn.garrotro.miao.lib.webview;

import cn.garrotro.data.entity.FixedTitleBean;

public interface H5Interface {

    void handleFixTitlesStatus(FixedTitleBean bean);

    void onTitleCallbackFromPageFinish(String title);

    /**
     * Called by H5WebChromeClient only with a non-empty title that is not rejected by its URL and
     * title filters.
     */
    void onTitleCallback(String title);

    void hideCommentViews();

    boolean isFlashSalePage();

    void syncCurrentSteps();

    void setStatusBar(int style);

    void setState(int enable);

    void uploadImage(int length);

    void back(String backType);

    void nativeShareUrl(String json);

    void commonSuccess(int index);

    void performanceParams(String json);

    void getNetStatus();

    void getMiaoDeviceBindStatus();

    void getVolumeDB();

    void commentPH(int commentType, int id, int mLeft, int mTop, int width, String content);

    void commentFocus(String userName, String el, String nameEl);

    void queryCurrentKey(int scene);

    void toTransData(String trans);

    void openPdf(String url, String title, String fileName);

    void callPhone(String number);

    void saveImg(String url);

    void musicPlay(String url, int which);

    void musicPause(String url);

    void rmCookie(String domainName);

    void mmSetFullScreenNavShow(int visibility);

    void setNavStyle(int bgColor, String titleColor, boolean isHide);

    void setNavLeft(int showBack, String callback);

    void setNavTitle(String title, String iconUrl);

    void setNavRight(int id, String text, String code, int intValue, String key, String type, String specValue);

    void pay(String callback, String orderNo, double amount, String currency, String order, String mchUserUrl, int sourcePage, int intValue);

    void startHmChat(int id, String icon, String url);

    void showNetError();

    void previewImage(String json);

    void qrcodeScan(String callback);

    void startAiRecord();

    void stopAiRecord();

    void showRuleOnClick(String title, String url);

    void socialShare(int id, String title, String imgUrl, String desc, String url, String callback, String mode);

    void shareMiniPrgram(String callback, String miniId, String path, String mode);

    void doneTask(String taskId, String title);

    void closePage(int code, String url);

    void startBodySquat(int status, int mode);

    void show(int time, int targetId, String ui, String ip, int isTarget, int isCycle, int id, String date, int runSubway, String mac, int delay, int uploadTime, int duration, int syncTime);

    void showPicker(String string);

    void showAlert(String content, String buttons, int title, String content1, String buttons1, String title1);

    void showCloseViewCallback(boolean added);

    void requestChuiChuiRecord();

    void stopChuiChuiRecord();

    void showHECalender(String endTime, String id, String time);

    void showHELocation(int category, int domainId, String latitude, String longitude);

    void requestCalendarPermission();

    void setCalendarAlarm(String title, String remark, String content);
}
