/*
 * Lazily creates one Retrofit service per remote API and caches it in a static field, each bound
 * to a base URL read from Constant. Every getter calls ServerFactory.createService on first use,
 * so ServerFactory.Builder.build must have run before any getter is called. Later calls return the
 * cached instance, so a base URL that changes in Constant afterwards is not picked up.
 */
package cn.garrotro.data.repository.net;

import cn.garrotro.data.Constant;
import cn.garrotro.data.repository.remote.IMHealthApi;
import cn.garrotro.data.repository.remote.ImApi;
import cn.garrotro.data.repository.remote.LectureApi;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.data.repository.remote.PayApi;
import cn.garrotro.data.repository.remote.ThirdApi;

/**
 * API工厂类
 */

public class ApiFactory {

    /**
     * Each field stays null until its getter first succeeds. If createService throws, nothing is
     * assigned and the next call tries again.
     */
    private static ImApi imApi;
    private static IMHealthApi imHealthApi;
    private static LectureApi lectureApi;
    private static MiaoApi miaoApi;
    private static MiaoNewApi miaoNewApi;
    private static PayApi payApi;
    private static ThirdApi thirdApi;

    /**
     * Instances hold no state; every member is static.
     */
    public ApiFactory() {
    }

    public static ImApi getImApi() {
        if(null == imApi) {
            imApi = ServerFactory.createService(ImApi.class, Constant.getinstance().getIm_URL());
        }
        return imApi;
    }

    public static IMHealthApi getImHealthApi() {
        if(null == imHealthApi) {
            imHealthApi = ServerFactory.createService(IMHealthApi.class, Constant.getinstance().getIM_HEALTH_URL());
        }
        return imHealthApi;
    }

    public static LectureApi getLectureApi() {
        if(null == lectureApi) {
            lectureApi = ServerFactory.createService(LectureApi.class, Constant.getinstance().getLECTURE_URL());
        }
        return lectureApi;
    }

    public static MiaoApi getMiaoApi() {
        if(null == miaoApi) {
            miaoApi = ServerFactory.createService(MiaoApi.class, Constant.getinstance().getMIAO_URL());
        }
        return miaoApi;
    }

    public static MiaoNewApi getMiaoNewApi() {
        if(null == miaoNewApi) {
            miaoNewApi = ServerFactory.createService(MiaoNewApi.class, Constant.getinstance().getNEW_MIAO_URL());
        }
        return miaoNewApi;
    }

    public static PayApi getPayApi() {
        if(null == payApi) {
            payApi = ServerFactory.createService(PayApi.class, Constant.getinstance().getPAY_URL());
        }
        return payApi;
    }

    public static ThirdApi getThirdApi() {
        if(null == thirdApi) {
            thirdApi = ServerFactory.createService(ThirdApi.class, Constant.getinstance().getTHIRD_URL());
        }
        return thirdApi;
    }
}
