/*
 * Dagger factory producing UCAssess from an IHomeRepository, through the stored provider in get()
 * or from a repository handed straight to newInstance.
 */
package cn.garrotro.domain.interactor.healthcase;

import cn.garrotro.domain.repository.IHomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCAssess_Factory implements Factory<UCAssess> {
  private final Provider<IHomeRepository> homeRepositoryProvider;

  public UCAssess_Factory(Provider<IHomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UCAssess get() {
    // A new UCAssess is built on each call, and the provider is asked each time for the
    // repository.
    return new UCAssess(homeRepositoryProvider.get());
  }

  public static UCAssess_Factory create(Provider<IHomeRepository> homeRepositoryProvider) {
    return new UCAssess_Factory(homeRepositoryProvider);
  }

  public static UCAssess newInstance(IHomeRepository homeRepository) {
    return new UCAssess(homeRepository);
  }
}
