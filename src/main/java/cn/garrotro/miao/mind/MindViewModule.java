/*
 * Gives the shared module view model a MindRepository built from the inherited api and the
 * application.
 */
package cn.garrotro.miao.mind;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.garrotro.miao.module_home.BaseModuleViewModule;

public class MindViewModule extends BaseModuleViewModule {
    public MindViewModule(@NonNull Application application) {
        super(application);
        repository = new MindRepository(api, application);
    }
}
