/*
 * Dagger module that supplies the Application from AppContext and an AppDataBase built from that
 * Application, so the database binding depends on the application binding.
 */
package cn.garrotro.miao.di;

import android.app.Application;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.database.db.AppDataBase;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    /**
     * 提供 Application Context
     *
     * @return
     */
    @Provides
    public Application application() {
        return AppContext.getAppContext();
    }

    @Provides
    public AppDataBase appDataBase(Application application) {
        return AppDataBase.getInstance(application);
    }
}
