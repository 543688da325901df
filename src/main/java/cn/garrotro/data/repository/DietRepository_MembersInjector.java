/*
 * Sets DietRepository's appDataBase field from a Provider held since construction. injectMembers
 * asks the provider on each call, and the static injectAppDataBase is the same assignment
 * DietRepository_Factory.get uses right after building an instance, so both paths set the field
 * the same way.
 */
package cn.garrotro.data.repository;

import cn.garrotro.miao.database.db.AppDataBase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DietRepository_MembersInjector implements MembersInjector<DietRepository> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public DietRepository_MembersInjector(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  public static MembersInjector<DietRepository> create(Provider<AppDataBase> appDataBaseProvider) {
    return new DietRepository_MembersInjector(appDataBaseProvider);
  }

  @Override
  public void injectMembers(DietRepository instance) {
    injectAppDataBase(instance, appDataBaseProvider.get());
  }

  public static void injectAppDataBase(DietRepository instance, AppDataBase appDataBase) {
    instance.appDataBase = appDataBase;
  }
}
