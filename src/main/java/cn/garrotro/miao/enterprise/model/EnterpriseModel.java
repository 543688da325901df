/*
 * Lazily creates one shared holder of the MiaoApi client and exposes two enterprise requests. Each
 * method builds the API call and passes it, with the caller's ProgressSuscriber, to ReClient.call.
 * It returns the Disposable so the caller can cancel the request.
 */
package cn.garrotro.miao.enterprise.model;

import cn.garrotro.data.entity.EnterpriseManeuverBean;
import cn.garrotro.data.entity.EnterpriseUserBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

public class EnterpriseModel {
    private MiaoApi miaoApi;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EnterpriseModel instance = null;
    private EnterpriseModel() {
        miaoApi = ApiFactory.getMiaoApi();
    }

    public static EnterpriseModel getInstance() {
        if (instance == null) {
            synchronized (EnterpriseModel.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new EnterpriseModel();
                }
            }
        }
        return instance;
    }
    public Disposable getEnterpriseEnterpriseManeuverData(int enterpriseId, int pageIndex, int pageSize, int abbreviationType, ProgressSuscriber<EnterpriseManeuverBean> suscriber) {
        return ReClient.call(miaoApi.getEnterpriseEnterpriseManeuverData(enterpriseId, pageIndex, pageSize, abbreviationType), suscriber);
    }
    public Disposable getEnterpriseUserData(int userId, int abbreviationType, ProgressSuscriber<EnterpriseUserBean> suscriber) {
        return ReClient.call(miaoApi.getEnterpriseUserData(userId, abbreviationType), suscriber);
    }
}
