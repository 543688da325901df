/*
 * Supplies Dagger with UseCaseUserCancelAccount instances, each built through its constructor with
 * an IUserCenterRespository taken from the provider. get() does no field injection afterwards, so
 * everything the use case needs must come through that constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IUserCenterRespository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseUserCancelAccount_Factory implements Factory<UseCaseUserCancelAccount> {
  private final Provider<IUserCenterRespository> userCenterRespositoryProvider;

  public UseCaseUserCancelAccount_Factory(
      Provider<IUserCenterRespository> userCenterRespositoryProvider) {
    this.userCenterRespositoryProvider = userCenterRespositoryProvider;
  }

  public static UseCaseUserCancelAccount_Factory create(
      Provider<IUserCenterRespository> userCenterRespositoryProvider) {
    return new UseCaseUserCancelAccount_Factory(userCenterRespositoryProvider);
  }

  public static UseCaseUserCancelAccount newInstance(IUserCenterRespository userCenterRespository) {
    return new UseCaseUserCancelAccount(userCenterRespository);
  }

  @Override
  public UseCaseUserCancelAccount get() {
    // The provider is asked once per get(), and its result is passed straight to the constructor.
    return newInstance(userCenterRespositoryProvider.get());
  }
}
