/*
 * Builds UserCaseHealthClassPlayFinal instances for Dagger by taking the health class repository
 * from a Provider and handing it to the constructor. No field is set afterwards, so a change to
 * the constructor's parameters must be matched in newInstance. create wraps an existing Provider,
 * and newInstance bypasses the Provider entirely.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCaseHealthClassPlayFinal_Factory
    implements Factory<UserCaseHealthClassPlayFinal> {
  private final Provider<IHealthClassRepository> iHealthClassRepositoryProvider;

  public UserCaseHealthClassPlayFinal_Factory(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    this.iHealthClassRepositoryProvider = iHealthClassRepositoryProvider;
  }

  public static UserCaseHealthClassPlayFinal_Factory create(
      Provider<IHealthClassRepository> iHealthClassRepositoryProvider) {
    return new UserCaseHealthClassPlayFinal_Factory(iHealthClassRepositoryProvider);
  }

  public static UserCaseHealthClassPlayFinal newInstance(IHealthClassRepository iHealthClassRepository) {
    return new UserCaseHealthClassPlayFinal(iHealthClassRepository);
  }

  @Override
  public UserCaseHealthClassPlayFinal get() {
    // Every get() asks the provider again, so each instance receives whatever repository the
    // binding supplies at that call.
    return newInstance(iHealthClassRepositoryProvider.get());
  }
}
