/*
 * Writes an ICircleRepository into the public repository field of a UseCaseDeleteComment.
 * injectMembers takes a new value from the provider each time it runs and passes it to the static
 * injectRepository. The factory calls the same method just after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseDeleteComment_MembersInjector implements MembersInjector<UseCaseDeleteComment> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseDeleteComment_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseDeleteComment> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseDeleteComment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseDeleteComment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseDeleteComment instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
