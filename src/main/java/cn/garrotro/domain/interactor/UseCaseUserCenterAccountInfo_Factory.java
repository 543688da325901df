/*
 * Supplies Dagger with UseCaseUserCenterAccountInfo instances, each constructed with an
 * IUserCenterRespository from the provider. No members injector runs after construction, so the
 * constructor argument is the only dependency the factory supplies.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IUserCenterRespository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseUserCenterAccountInfo_Factory implements Factory<UseCaseUserCenterAccountInfo> {
  private final Provider<IUserCenterRespository> userCenterRespositoryProvider;

  public UseCaseUserCenterAccountInfo_Factory(
      Provider<IUserCenterRespository> userCenterRespositoryProvider) {
    this.userCenterRespositoryProvider = userCenterRespositoryProvider;
  }

  public static UseCaseUserCenterAccountInfo_Factory create(
      Provider<IUserCenterRespository> userCenterRespositoryProvider) {
    return new UseCaseUserCenterAccountInfo_Factory(userCenterRespositoryProvider);
  }

  public static UseCaseUserCenterAccountInfo newInstance(
      IUserCenterRespository userCenterRespository) {
    return new UseCaseUserCenterAccountInfo(userCenterRespository);
  }

  @Override
  public UseCaseUserCenterAccountInfo get() {
    // A single provider call per get(); the returned repository goes to the constructor unchanged.
    return newInstance(userCenterRespositoryProvider.get());
  }
}
