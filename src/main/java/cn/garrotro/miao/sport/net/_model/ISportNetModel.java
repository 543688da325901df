/*
 * Declares the sport and device network operations. Each takes its request parameters and a
 * ProgressSuscriber that receives the result. Each returns the RxJava Disposable, so the caller
 * can dispose it to cancel the request, for example when its screen goes away.
 */
package cn.garrotro.miao.sport.net._model;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.entity.StatusBean;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface ISportNetModel {

    Disposable sportHistory( Map options, ProgressSuscriber suscriber);

    Disposable calenderHistory( Map options,ProgressSuscriber suscriber);

    Disposable getDayDate( String date, ProgressSuscriber suscriber);

    Disposable manualValidate(Map options, ProgressSuscriber suscriber);

    Disposable getSportItem(ProgressSuscriber suscriber);

    Disposable manaleSave( Map options, ProgressSuscriber suscriber);

    Disposable getUserInfo(ProgressSuscriber suscriber);

    Disposable saveSportData(Map options, ProgressSuscriber<StatusBean> suscriber);

    Disposable saveUserInfo(Map options, ProgressSuscriber<StatusBean> suscriber);

    Disposable changeDeviceSource(Map options, ProgressSuscriber suscriber);

    Disposable getDeviceList(Map options, ProgressSuscriber suscriber);
}
