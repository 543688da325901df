/*
 * Dagger factory that builds a UCAdClose over an IAdRepository, taking the repository from its
 * stored provider in get() or directly in newInstance.
 */
package cn.garrotro.domain.interactor.adcase;

import cn.garrotro.domain.repository.IAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCAdClose_Factory implements Factory<UCAdClose> {
  private final Provider<IAdRepository> adRepositoryProvider;

  public UCAdClose_Factory(Provider<IAdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public UCAdClose get() {
    // Each call constructs a new UCAdClose and asks the provider again, so nothing is cached here.
    return new UCAdClose(adRepositoryProvider.get());
  }

  public static UCAdClose_Factory create(Provider<IAdRepository> adRepositoryProvider) {
    return new UCAdClose_Factory(adRepositoryProvider);
  }

  public static UCAdClose newInstance(IAdRepository adRepository) {
    return new UCAdClose(adRepository);
  }
}
