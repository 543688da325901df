/*
 * Dagger factory creating UCBanner over an IHomeRepository, either by pulling the repository from
 * the held provider or by accepting it in newInstance.
 */
package cn.garrotro.domain.interactor.homecase;

import cn.garrotro.domain.repository.IHomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCBanner_Factory implements Factory<UCBanner> {
  private final Provider<IHomeRepository> homeRepositoryProvider;

  public UCBanner_Factory(Provider<IHomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UCBanner get() {
    // A new UCBanner is returned on each call, and the repository is fetched from the provider
    // each time.
    return new UCBanner(homeRepositoryProvider.get());
  }

  public static UCBanner_Factory create(Provider<IHomeRepository> homeRepositoryProvider) {
    return new UCBanner_Factory(homeRepositoryProvider);
  }

  public static UCBanner newInstance(IHomeRepository homeRepository) {
    return new UCBanner(homeRepository);
  }
}
