/*
 * Sets the repository field of a UseCaseCircleUserProfileHead from an ICircleRepository provider.
 * injectMembers takes one value from the provider on each call and passes it to the static
 * injectRepository. Code that already holds a repository can call injectRepository directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseCircleUserProfileHead_MembersInjector implements MembersInjector<UseCaseCircleUserProfileHead> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCircleUserProfileHead_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseCircleUserProfileHead> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCircleUserProfileHead_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseCircleUserProfileHead instance) {
    // The provider is asked again on every call, so whether repeated injections share one
    // repository depends on that provider.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseCircleUserProfileHead instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
