/*
 * Dagger factory that builds UCText on an IHomeRepository, from the provider kept since create()
 * or from a repository given to newInstance.
 */
package cn.garrotro.domain.interactor.homecase;

import cn.garrotro.domain.repository.IHomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCText_Factory implements Factory<UCText> {
  private final Provider<IHomeRepository> homeRepositoryProvider;

  public UCText_Factory(Provider<IHomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UCText get() {
    // Produces a new UCText on each call, and the provider is consulted for the repository every
    // time.
    return new UCText(homeRepositoryProvider.get());
  }

  public static UCText_Factory create(Provider<IHomeRepository> homeRepositoryProvider) {
    return new UCText_Factory(homeRepositoryProvider);
  }

  public static UCText newInstance(IHomeRepository homeRepository) {
    return new UCText(homeRepository);
  }
}
