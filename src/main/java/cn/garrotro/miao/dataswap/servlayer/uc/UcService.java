/*
 * Lazily created singleton that holds the MiaoApi obtained from ApiFactory and sends the request
 * marking service messages as read, leaving the result to a ProgressSuscriber.
 */
package cn.garrotro.miao.dataswap.servlayer.uc;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

public class UcService {

    private static UcService instance = null;

    private MiaoApi miaoApi;

    public static UcService getInstance() {

        // The instance is built on the first call and the same one is returned afterwards.
        if (instance == null) {
            instance = new UcService();
        }
        return instance;
    }

    private UcService() {

        miaoApi = ApiFactory.getMiaoApi();
    }

    //已读服务消息
    public void readServiceMessages() {

        // Nothing is returned to the caller.
        ReClient.call(miaoApi.toUDeskRead(), new ProgressSuscriber());
    }
}
