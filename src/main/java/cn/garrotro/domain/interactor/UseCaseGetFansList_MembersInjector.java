/*
 * Assigns the public repository field of a UseCaseGetFansList. injectMembers obtains a repository
 * from the provider per call and delegates to injectRepository, the static method the factory
 * calls after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetFansList_MembersInjector implements MembersInjector<UseCaseGetFansList> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetFansList_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetFansList> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetFansList_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetFansList instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseGetFansList instance, ICircleRepository repository) {
    // No check is made here; whatever is passed, null included, becomes the field value.
    instance.repository = repository;
  }
}
