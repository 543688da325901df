/*
 * Dagger factory for CommonUseCase that builds it through the constructor only. get takes an
 * ICommonRepository from the provider on each call and runs no field injection afterwards;
 * newInstance takes the repository directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonUseCase_Factory implements Factory<CommonUseCase> {
  private final Provider<ICommonRepository> commonRepositoryProvider;

  public CommonUseCase_Factory(Provider<ICommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public CommonUseCase get() {
    return new CommonUseCase(commonRepositoryProvider.get());
  }

  public static CommonUseCase_Factory create(
      Provider<ICommonRepository> commonRepositoryProvider) {
    return new CommonUseCase_Factory(commonRepositoryProvider);
  }

  public static CommonUseCase newInstance(ICommonRepository commonRepository) {
    return new CommonUseCase(commonRepository);
  }
}
