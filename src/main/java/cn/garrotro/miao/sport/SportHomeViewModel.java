/*
 * Module view model whose repository is a SportRepository built on the api inherited from
 * BaseModuleViewModule.
 */
package cn.garrotro.miao.sport;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.garrotro.miao.module_home.BaseModuleViewModule;

public class SportHomeViewModel extends BaseModuleViewModule {
    public SportHomeViewModel(@NonNull Application application) {
        super(application);
        repository = new SportRepository(api);
    }
}
