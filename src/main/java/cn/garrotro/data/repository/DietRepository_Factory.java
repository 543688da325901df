/*
 * Builds DietRepository objects: get runs the constructor and then sets appDataBase from the
 * provider through DietRepository_MembersInjector, so the instance has both its API client and its
 * database. newInstance runs only the constructor, leaving appDataBase null until something
 * injects it.
 */
package cn.garrotro.data.repository;

import cn.garrotro.miao.database.db.AppDataBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DietRepository_Factory implements Factory<DietRepository> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public DietRepository_Factory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  public static DietRepository_Factory create(Provider<AppDataBase> appDataBaseProvider) {
    return new DietRepository_Factory(appDataBaseProvider);
  }

  public static DietRepository newInstance() {
    return new DietRepository();
  }

  @Override
  public DietRepository get() {
    DietRepository instance = new DietRepository();
    // Must follow construction, because the constructor itself never sets appDataBase.
    DietRepository_MembersInjector.injectAppDataBase(instance, appDataBaseProvider.get());
    return instance;
  }
}
