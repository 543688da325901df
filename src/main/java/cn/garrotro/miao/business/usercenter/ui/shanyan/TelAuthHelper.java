/*
 * Starts a one-tap phone-number login or bind screen and passes its result to a TelNoAuthListener.
 * auth() first posts the UMAuthListener on the "wei_xin_auth_status" bus. If SysPreference reports
 * the SDK as initialised, it launches UserLoginChuangLan with extras built from bind and registers
 * a bus observer tied to the activity's lifecycle. An event id of "1000" calls onAuth with the
 * event message, and any other id is parsed as a failure code. Call setBind before auth, because
 * bind is read both when the extras are built and when a result event arrives later.
 */
package cn.garrotro.miao.business.usercenter.ui.shanyan;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.garrotro.miao.business.usercenter.ui.UserLoginChuangLan;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.preference.SysPreference;
import cn.garrotro.miao.sdk.shanyan.TelNoAuthListener;
import cn.garrotro.miao.utils.CommonLog;

import com.umeng.socialize.UMAuthListener;

public class TelAuthHelper {
    private  Activity activity;
    /**
     * true means attaching a phone number to an existing account rather than logging in. It
     * decides the screen's extras and is passed back with every result.
     */
    private boolean bind =false;//是否绑定

    private  TelNoAuthListener authListener;

    private UMAuthListener umAuthListener;

    private Observer<SimpleEvent> loginEventObserver;

    public TelAuthHelper(Activity activity, TelNoAuthListener authListener, UMAuthListener umAuthListener) {
        this.activity = activity;
        this.authListener = authListener;
        this.umAuthListener = umAuthListener;
    }

    /**
     * 开始闪验授权登录
     */
    private void startShanyanAuth(){
        CommonLog.d("cjycjcy","shanyan()");
        // Posted on every call, including calls where the SDK turns out not to be initialised.
        LiveEventBus.get().with("wei_xin_auth_status", UMAuthListener.class).post(umAuthListener);

        if(SysPreference.shanyanInited(false)) {
            Intent intent = new Intent(activity, UserLoginChuangLan.class);
            // isLogining is the inverse of bind, and the title stays empty for a plain login.
            intent.putExtra("isLogining", !bind);
            intent.putExtra("title",  bind ? "绑定手机号" : "");
            activity.startActivity(intent);
            // The observer is created and registered only once per helper, so repeated auth()
            // calls add no duplicates. The activity must implement LifecycleOwner, or the cast
            // below throws ClassCastException.
            if (loginEventObserver == null) {
                loginEventObserver = new Observer<SimpleEvent>() {
                    @Override
                    public void onChanged(SimpleEvent event) {
                        if (event.getEventId().equals("1000")) {
                            authListener.onAuth(event.getMsg(), bind);
                        } else {
                            // Every id other than "1000" must be numeric. For example, "1011" is
                            // reported as 1011, while a non-numeric id throws
                            // NumberFormatException.
                            authListener.authFailbacknormalAuth(Integer.parseInt(event.getEventId()),bind);
                        }
                    }
                };
                LiveEventBus.get().with("chuang_lan_login_status_login", SimpleEvent.class).observe((LifecycleOwner) activity, loginEventObserver);
            }
        }else {
            // Code 0 reports that the SDK is not initialised, and nothing is reported when
            // authListener is null.
            if(authListener!=null) authListener.authFailbacknormalAuth(0,bind);
        }
    }

    public void auth() {
        startShanyanAuth();
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
