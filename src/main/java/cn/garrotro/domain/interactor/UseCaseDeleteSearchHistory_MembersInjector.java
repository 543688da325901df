/*
 * Fills the repository field of an existing UseCaseDeleteSearchHistory from an ICircleRepository
 * provider, taking one fresh provider value per injectMembers call.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseDeleteSearchHistory_MembersInjector implements MembersInjector<UseCaseDeleteSearchHistory> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseDeleteSearchHistory_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseDeleteSearchHistory> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseDeleteSearchHistory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseDeleteSearchHistory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseDeleteSearchHistory instance, ICircleRepository repository) {
    // The field is package-private, so this direct assignment compiles only because the injector
    // shares the use case's package. The factory also calls this method right after construction.
    instance.repository = repository;
  }
}
