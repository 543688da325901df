/*
 * Gives Dagger UserCaseHealthClassData instances whose only dependency, the health class
 * repository, is read from a Provider and passed to the constructor. get() does nothing else after
 * construction. The static create and newInstance methods cover callers that hold a Provider and
 * callers that hold a ready repository.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCaseHealthClassData_Factory implements Factory<UserCaseHealthClassData> {
  private final Provider<IHealthClassRepository> iHealthClassRepositoryProvider;

  public UserCaseHealthClassData_Factory(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    this.iHealthClassRepositoryProvider = iHealthClassRepositoryProvider;
  }

  public static UserCaseHealthClassData_Factory create(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    return new UserCaseHealthClassData_Factory(iHealthClassRepositoryProvider);
  }

  public static UserCaseHealthClassData newInstance(
      IHealthClassRepository iHealthClassRepository) {
    return new UserCaseHealthClassData(iHealthClassRepository);
  }

  @Override
  public UserCaseHealthClassData get() {
    // A fresh provider lookup happens per instance, so reusing the repository depends on how the
    // binding is scoped.
    return newInstance(iHealthClassRepositoryProvider.get());
  }
}
