/*
 * Process-wide singleton holding two API clients from ApiFactory. getTrainingData sends the
 * training request through the newer client via ReClient.call and returns the subscription, so
 * callers can cancel it.
 */
package cn.garrotro.miao.sport.train;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.domain.model.sport.SportTrainVO;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SportModel {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private volatile static SportModel instance;
    private MiaoApi miaoApi;
    private MiaoNewApi miaoNewApi;

    private SportModel() {
        this.miaoApi = ApiFactory.getMiaoApi();
        this.miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    public static SportModel getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (SportModel.class) {
                if (instance == null) {
                    instance = new SportModel();
                }
            }
        }
        return instance;
    }
    
    /**
     * 获取训练课程
     * @param suscriber 接收返回数据的订阅者
     * @return 返回一个Disposable 代表订阅关系，面板销毁时注销即可
     */
    public Disposable getTrainingData(ProgressSuscriber<List<SportTrainVO>> suscriber) {
        // Both string arguments are fixed, so every call sends the same request.
        return ReClient.call(this.miaoNewApi.getTrainingData("1","100"), suscriber);
    }
}
