/*
 * Supplies UserCaseClassCollect instances to Dagger by handing the health class repository from
 * its Provider to the constructor. No field injection follows, so the constructor argument is the
 * only repository set. create wraps a Provider, and newInstance builds from a plain repository
 * without one.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCaseClassCollect_Factory implements Factory<UserCaseClassCollect> {
  private final Provider<IHealthClassRepository> iHealthClassRepositoryProvider;

  public UserCaseClassCollect_Factory(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    this.iHealthClassRepositoryProvider = iHealthClassRepositoryProvider;
  }

  public static UserCaseClassCollect_Factory create(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    return new UserCaseClassCollect_Factory(iHealthClassRepositoryProvider);
  }

  public static UserCaseClassCollect newInstance(IHealthClassRepository iHealthClassRepository) {
    return new UserCaseClassCollect(iHealthClassRepository);
  }

  @Override
  public UserCaseClassCollect get() {
    // Each call draws from the provider again, so instances share a repository only when the
    // binding returns the same one.
    return newInstance(iHealthClassRepositoryProvider.get());
  }
}
