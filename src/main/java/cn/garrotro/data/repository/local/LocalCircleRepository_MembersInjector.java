/*
 * Fills the database field of an existing LocalCircleRepository. injectMembers fetches a value
 * from its provider and hands it to the static injectAppDataBase, which the factory also calls
 * directly right after construction.
 */
package cn.garrotro.data.repository.local;

import cn.garrotro.miao.database.db.AppDataBase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalCircleRepository_MembersInjector implements MembersInjector<LocalCircleRepository> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public LocalCircleRepository_MembersInjector(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  public static MembersInjector<LocalCircleRepository> create(Provider<AppDataBase> appDataBaseProvider) {
    return new LocalCircleRepository_MembersInjector(appDataBaseProvider);
  }

  @Override
  public void injectMembers(LocalCircleRepository instance) {
    injectAppDataBase(instance, appDataBaseProvider.get());
  }

  /**
   * Writes the public field directly, replacing whatever the constructor stored.
   */
  public static void injectAppDataBase(LocalCircleRepository instance, AppDataBase appDataBase) {
    instance.appDataBase = appDataBase;
  }
}
