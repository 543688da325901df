/*
 * Singleton entry point for the home screen's network requests. Each public method passes a
 * ProgressSuscriber to the AppMainModel singleton. Where a listener is given, the subscriber's
 * error and next callbacks are turned into AppMainApiListener.onResponse calls. The listener may
 * be null; then only the base subscriber's handling runs. The position request takes a parameter
 * map and reports to no listener at all.
 */
package cn.garrotro.miao.home;

import cn.garrotro.miao.home.bean.ApplicationInitBean;
import cn.garrotro.data.entity.MissionHeadBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.home._model.AppMainModel;

import java.util.HashMap;

public class AppMainApiManager {
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * built object.
     */
    private static volatile AppMainApiManager instance;

    private AppMainApiManager() {

    }

    /**
     * Double-checked locking: once the instance exists, the early return skips the lock, and the
     * second check inside the lock stops two racing threads from each creating one.
     */
    private static void ensureInstance() {
        if (instance != null) {
            return;
        }
        synchronized (AppMainApiManager.class) {
            if (instance == null) {
                instance = new AppMainApiManager();
            }
        }
    }

    public static AppMainApiManager getInstance() {
        ensureInstance();
        return instance;
    }

    public void toGetApplicationInit(AppMainApiListener listener) {
        AppMainModel.getInstance().getApplicationInit(new ProgressSuscriber<ApplicationInitBean>() {
            @Override
            protected void onErro(int code, String erroMessage) {
                // The base handler runs before the listener hears of the error.
                super.onErro(code, erroMessage);
                if (listener != null) {
                    listener.onResponse(null, code, erroMessage);
                }
            }

            @Override
            public void onNext(ApplicationInitBean applicationInit) {
                super.onNext(applicationInit);
                if (listener != null) {
                    // -1 is the success marker, so a listener must not treat -1 as a server error
                    // code.
                    listener.onResponse(applicationInit, -1, null);
                }
            }
        });
    }

    public void toGetApplicationPosition(HashMap<String, String> params) {
        AppMainModel.getInstance().getApplicationPosition(params, new ProgressSuscriber<Object>() {
            @Override
            protected void onErro(int code, String erroMessage) {
                super.onErro(code, erroMessage);
            }

            @Override
            public void onNext(Object applicationPossion) {
                super.onNext(applicationPossion);
            }
        });
    }

    public void toGetMissionHead(AppMainApiListener listener) {
        AppMainModel.getInstance().getMissionHead(new ProgressSuscriber<MissionHeadBean>() {
            @Override
            protected void onErro(int code, String erroMessage) {
                super.onErro(code, erroMessage);
                if (listener != null) {
                    listener.onResponse(null, code, erroMessage);
                }
            }

            @Override
            public void onNext(MissionHeadBean missionHeadBean) {
                super.onNext(missionHeadBean);
                if (listener != null) {
                    listener.onResponse(missionHeadBean, -1, null);
                }
            }
        });
    }
}
