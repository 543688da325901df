/*
 * Builds UseCaseCircleUserProfileHead for Dagger by calling the constructor with one repository
 * and then injecting the repository field. newInstance() performs only the constructor step.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseCircleUserProfileHead_Factory
    implements Factory<UseCaseCircleUserProfileHead> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCircleUserProfileHead_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseCircleUserProfileHead get() {
    // Each get() makes two provider.get() calls, here and in the injection below, and the field
    // keeps the second value.
    UseCaseCircleUserProfileHead instance =
        new UseCaseCircleUserProfileHead(repositoryProvider.get());
    UseCaseCircleUserProfileHead_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseCircleUserProfileHead_Factory create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCircleUserProfileHead_Factory(repositoryProvider);
  }

  /**
   * Proxies to {@link UseCaseCircleUserProfileHead#UseCaseCircleUserProfileHead(ICircleRepository)}
   */
  public static UseCaseCircleUserProfileHead newInstance(
      ICircleRepository repository) {
    // Skips field injection, so the repository passed here is the only one the instance holds.
    return new UseCaseCircleUserProfileHead(repository);
  }
}
