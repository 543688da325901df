/*
 * Supplies UserCaseHealthClassType instances to Dagger, with the health class repository drawn
 * from a Provider and passed only through the constructor. Nothing is injected after construction.
 * create wraps a Provider for the graph, and newInstance builds the use case from a repository
 * passed in directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCaseHealthClassType_Factory implements Factory<UserCaseHealthClassType> {
  private final Provider<IHealthClassRepository> iHealthClassRepositoryProvider;

  public UserCaseHealthClassType_Factory(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    this.iHealthClassRepositoryProvider = iHealthClassRepositoryProvider;
  }

  public static UserCaseHealthClassType_Factory create(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    return new UserCaseHealthClassType_Factory(iHealthClassRepositoryProvider);
  }

  public static UserCaseHealthClassType newInstance(IHealthClassRepository iHealthClassRepository) {
    return new UserCaseHealthClassType(iHealthClassRepository);
  }

  @Override
  public UserCaseHealthClassType get() {
    // The provider is called once per get(), so separate instances share a repository only if the
    // binding returns the same object.
    return newInstance(iHealthClassRepositoryProvider.get());
  }
}
