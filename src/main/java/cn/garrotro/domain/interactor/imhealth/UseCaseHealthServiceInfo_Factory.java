/*
 * Dagger factory for UseCaseHealthServiceInfo over an IImHealthReponsitory, taken from the
 * provider held since construction in get() or passed straight to newInstance by the caller.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthServiceInfo_Factory implements Factory<UseCaseHealthServiceInfo> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UseCaseHealthServiceInfo_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthServiceInfo get() {
    // Returns a new UseCaseHealthServiceInfo on each call, with the repository looked up from the
    // provider every time, so no use case is cached in this factory.
    return new UseCaseHealthServiceInfo(healthReponsitoryProvider.get());
  }

  public static UseCaseHealthServiceInfo_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UseCaseHealthServiceInfo_Factory(healthReponsitoryProvider);
  }

  public static UseCaseHealthServiceInfo newInstance(IImHealthReponsitory healthReponsitory) {
    return new UseCaseHealthServiceInfo(healthReponsitory);
  }
}
