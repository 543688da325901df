/*
 * Supplies the inherited view-model plumbing with a SlimRepository built on the inherited api.
 */
package cn.garrotro.miao.slim;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.garrotro.miao.module_home.BaseModuleViewModule;

public class SlimViewModule extends BaseModuleViewModule {

    public SlimViewModule(@NonNull Application application) {
        super(application);
        repository = new SlimRepository(api);
    }
}
