/*
 * Gives view models a toast call that posts the text on LiveEventBus under BASE_EVENT_TOAST, where
 * a resumed AbsBaseActivity shows it.
 */
package cn.garrotro.miao.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.utils.StringUtil;

public abstract class AbsBaseViewModel extends AndroidViewModel {

    /**
     * The key is generated once when the class loads and is shared with the observer in
     * AbsBaseActivity.
     */
    public static final String BASE_EVENT_TOAST = StringUtil.getEventKey();

    public AbsBaseViewModel(@NonNull Application application) {
        super(application);
    }


    public void toast(String message) {
        LiveEventBus.get().with(BASE_EVENT_TOAST, String.class).post(message);
    }

}
