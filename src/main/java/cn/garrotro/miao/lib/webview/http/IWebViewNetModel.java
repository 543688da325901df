/*
 * Contract for the request methods WebViewModel implements; each starts a call and returns a
 * Disposable the caller can dispose to cancel it, and most take a ProgressSuscriber that receives
 * the typed result.
 */
package cn.garrotro.miao.lib.webview.http;

import cn.garrotro.data.entity.CanendarList;
import cn.garrotro.data.entity.CityBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.lib.webview.views.selectcity.model.City;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface IWebViewNetModel {

    Disposable getCityList(String pareaId, ProgressSuscriber<List<List<CityBean>>> subscriber);
    Disposable getCityListV3(String pareaId, ProgressSuscriber<List<List<CityBean>>> subscriber);
    Disposable getCityListNew(String pareaId, ProgressSuscriber<List<City>> subscriber);
    Disposable newsCollect(String newsId, ProgressSuscriber subscriber);
    /**
     * The only method without a subscriber parameter, so the implementation has to supply one
     * itself.
     */
    Disposable toPushSwitch(boolean position);
    Disposable getCalendarData(String startTime, String endTime, long beginTime, long endTime2, ProgressSuscriber<CanendarList> subscriber);
    Disposable completeTask(String newsId, String blowingValue, ProgressSuscriber subscriber);

}
