/*
 * Dagger factory that creates UCFunction from an IHomeRepository, taken from the saved provider in
 * get() or supplied directly to newInstance.
 */
package cn.garrotro.domain.interactor.homecase;

import cn.garrotro.domain.repository.IHomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCFunction_Factory implements Factory<UCFunction> {
  private final Provider<IHomeRepository> homeRepositoryProvider;

  public UCFunction_Factory(Provider<IHomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UCFunction get() {
    // It builds a distinct UCFunction on every call, and the repository comes from a new provider
    // lookup each time.
    return new UCFunction(homeRepositoryProvider.get());
  }

  public static UCFunction_Factory create(Provider<IHomeRepository> homeRepositoryProvider) {
    return new UCFunction_Factory(homeRepositoryProvider);
  }

  public static UCFunction newInstance(IHomeRepository homeRepository) {
    return new UCFunction(homeRepository);
  }
}
