/*
 * Hands Dagger UserCaseHealthUpdateClassPlayState instances built from a health class repository
 * that a Provider supplies to the constructor. Since no member injection follows, the constructor
 * argument is the sole source of the repository. create wraps a Provider, and newInstance
 * constructs directly from a repository the caller holds.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCaseHealthUpdateClassPlayState_Factory
    implements Factory<UserCaseHealthUpdateClassPlayState> {
  private final Provider<IHealthClassRepository> iHealthClassRepositoryProvider;

  public UserCaseHealthUpdateClassPlayState_Factory(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    this.iHealthClassRepositoryProvider = iHealthClassRepositoryProvider;
  }

  public static UserCaseHealthUpdateClassPlayState_Factory create(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    return new UserCaseHealthUpdateClassPlayState_Factory(iHealthClassRepositoryProvider);
  }

  public static UserCaseHealthUpdateClassPlayState newInstance(IHealthClassRepository iHealthClassRepository) {
    return new UserCaseHealthUpdateClassPlayState(iHealthClassRepository);
  }

  @Override
  public UserCaseHealthUpdateClassPlayState get() {
    // The repository is re-fetched from the provider on each call, so instance sharing follows the
    // binding's scope.
    return newInstance(iHealthClassRepositoryProvider.get());
  }
}
