/*
 * Factory that builds an AppDataBase by getting an Application from its provider and passing it to
 * AppModule.appDataBase. A null result from the module throws with a descriptive message instead
 * of being handed on.
 */
package cn.garrotro.miao.di;

import android.app.Application;

import cn.garrotro.miao.database.db.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AppDataBaseFactory implements Factory<AppDataBase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_AppDataBaseFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDataBase get() {
    // Each get() asks the provider for an Application and calls the module again. Nothing is
    // cached in this class, so any reuse of one database instance depends on
    // AppDataBase.getInstance.
    return appDataBase(module, applicationProvider.get());
  }

  public static AppDataBase appDataBase(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.appDataBase(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_AppDataBaseFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_AppDataBaseFactory(module, applicationProvider);
  }
}
