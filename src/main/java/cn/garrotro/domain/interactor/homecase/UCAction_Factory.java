/*
 * Dagger factory producing UCAction over an IHomeRepository, obtained from the provider kept by
 * the constructor or given directly to the static newInstance.
 */
package cn.garrotro.domain.interactor.homecase;

import cn.garrotro.domain.repository.IHomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCAction_Factory implements Factory<UCAction> {
  private final Provider<IHomeRepository> homeRepositoryProvider;

  public UCAction_Factory(Provider<IHomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UCAction get() {
    // Each call yields a distinct UCAction and one fresh provider lookup, with no caching in this
    // factory.
    return new UCAction(homeRepositoryProvider.get());
  }

  public static UCAction_Factory create(Provider<IHomeRepository> homeRepositoryProvider) {
    return new UCAction_Factory(homeRepositoryProvider);
  }

  public static UCAction newInstance(IHomeRepository homeRepository) {
    return new UCAction(homeRepository);
  }
}
