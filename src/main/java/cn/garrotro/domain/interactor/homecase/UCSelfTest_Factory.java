/*
 * Dagger factory creating UCSelfTest over an IHomeRepository, reached via the stored provider in
 * get() or passed straight into newInstance.
 */
package cn.garrotro.domain.interactor.homecase;

import cn.garrotro.domain.repository.IHomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCSelfTest_Factory implements Factory<UCSelfTest> {
  private final Provider<IHomeRepository> homeRepositoryProvider;

  public UCSelfTest_Factory(Provider<IHomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public UCSelfTest get() {
    // Each invocation constructs a separate UCSelfTest and queries the provider again for its
    // repository.
    return new UCSelfTest(homeRepositoryProvider.get());
  }

  public static UCSelfTest_Factory create(Provider<IHomeRepository> homeRepositoryProvider) {
    return new UCSelfTest_Factory(homeRepositoryProvider);
  }

  public static UCSelfTest newInstance(IHomeRepository homeRepository) {
    return new UCSelfTest(homeRepository);
  }
}
