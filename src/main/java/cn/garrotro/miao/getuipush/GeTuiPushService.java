package cn.garrotro.miao.getuipush;

import com.igexin.sdk.PushService;

/**
 * SDK push service passed to PushManager.initialize; adds no behavior.
 */
public class GeTuiPushService extends PushService {
    public GeTuiPushService(){

    }
}
