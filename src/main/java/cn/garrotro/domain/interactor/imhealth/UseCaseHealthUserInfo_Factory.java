/*
 * Dagger factory creating UseCaseHealthUserInfo on an IImHealthReponsitory, obtained through the
 * held provider in get() or supplied directly when calling the static newInstance.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthUserInfo_Factory implements Factory<UseCaseHealthUserInfo> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UseCaseHealthUserInfo_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthUserInfo get() {
    // Each call builds a separate UseCaseHealthUserInfo and asks the provider for the repository
    // again, so this factory never hands out a shared instance.
    return new UseCaseHealthUserInfo(healthReponsitoryProvider.get());
  }

  public static UseCaseHealthUserInfo_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UseCaseHealthUserInfo_Factory(healthReponsitoryProvider);
  }

  public static UseCaseHealthUserInfo newInstance(IImHealthReponsitory healthReponsitory) {
    return new UseCaseHealthUserInfo(healthReponsitory);
  }
}
