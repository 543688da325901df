/*
 * Assigns the public repository field of a UseCaseGetCirclesByType. injectMembers fetches a
 * repository from the provider on every call and delegates to injectRepository, the static method
 * the factory calls directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetCirclesByType_MembersInjector implements MembersInjector<UseCaseGetCirclesByType> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetCirclesByType_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetCirclesByType> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetCirclesByType_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetCirclesByType instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseGetCirclesByType instance, ICircleRepository repository) {
    // A null repository is stored as given; nothing here checks it.
    instance.repository = repository;
  }
}
