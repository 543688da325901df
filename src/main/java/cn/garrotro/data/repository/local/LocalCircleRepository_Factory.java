/*
 * Dagger factory for LocalCircleRepository: get() passes one database from the provider to the
 * constructor, then asks the provider again and assigns that result to the public field through
 * the members injector, so the field holds the second value supplied.
 */
package cn.garrotro.data.repository.local;

import cn.garrotro.miao.database.db.AppDataBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCircleRepository_Factory implements Factory<LocalCircleRepository> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public LocalCircleRepository_Factory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public LocalCircleRepository get() {
    LocalCircleRepository instance = new LocalCircleRepository(appDataBaseProvider.get());
    LocalCircleRepository_MembersInjector.injectAppDataBase(instance, appDataBaseProvider.get());
    return instance;
  }

  public static LocalCircleRepository_Factory create(Provider<AppDataBase> appDataBaseProvider) {
    return new LocalCircleRepository_Factory(appDataBaseProvider);
  }

  /**
   * Uses the constructor only; no field injection follows, so the field keeps the passed database.
   */
  public static LocalCircleRepository newInstance(AppDataBase appDataBase) {
    return new LocalCircleRepository(appDataBase);
  }
}
