/*
 * Dagger factory for UseCaseHealthCollectSync, whose IImHealthReponsitory dependency is pulled
 * from the held provider in get() or provided directly by the caller of newInstance.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthCollectSync_Factory implements Factory<UseCaseHealthCollectSync> {
  private final Provider<IImHealthReponsitory> imHealthReponsitoryProvider;

  public UseCaseHealthCollectSync_Factory(
      Provider<IImHealthReponsitory> imHealthReponsitoryProvider) {
    this.imHealthReponsitoryProvider = imHealthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthCollectSync get() {
    // Each call constructs a new UseCaseHealthCollectSync and performs one provider lookup; the
    // factory keeps only the provider between calls, never a built use case.
    return new UseCaseHealthCollectSync(imHealthReponsitoryProvider.get());
  }

  public static UseCaseHealthCollectSync_Factory create(
      Provider<IImHealthReponsitory> imHealthReponsitoryProvider) {
    return new UseCaseHealthCollectSync_Factory(imHealthReponsitoryProvider);
  }

  public static UseCaseHealthCollectSync newInstance(IImHealthReponsitory imHealthReponsitory) {
    return new UseCaseHealthCollectSync(imHealthReponsitory);
  }
}
