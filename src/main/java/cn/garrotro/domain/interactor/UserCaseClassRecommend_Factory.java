/*
 * Produces UserCaseClassRecommend instances for Dagger, passing the health class repository from
 * the held Provider straight into the constructor. No member injection step follows construction.
 * create builds the factory around a Provider, and newInstance constructs the use case from a
 * repository the caller already has.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCaseClassRecommend_Factory implements Factory<UserCaseClassRecommend> {
  private final Provider<IHealthClassRepository> iHealthClassRepositoryProvider;

  public UserCaseClassRecommend_Factory(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    this.iHealthClassRepositoryProvider = iHealthClassRepositoryProvider;
  }

  public static UserCaseClassRecommend_Factory create(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    return new UserCaseClassRecommend_Factory(iHealthClassRepositoryProvider);
  }

  public static UserCaseClassRecommend newInstance(IHealthClassRepository iHealthClassRepository) {
    return new UserCaseClassRecommend(iHealthClassRepository);
  }

  @Override
  public UserCaseClassRecommend get() {
    // The provider is queried on every get(), so whether two instances share a repository depends
    // on the binding.
    return newInstance(iHealthClassRepositoryProvider.get());
  }
}
