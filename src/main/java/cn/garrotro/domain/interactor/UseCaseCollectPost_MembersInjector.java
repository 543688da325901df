/*
 * Sets the repository field of an existing UseCaseCollectPost from an ICircleRepository provider,
 * taking a fresh value on each injectMembers call. The static injectRepository does the actual
 * write. The factory also calls injectRepository right after the constructor runs.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseCollectPost_MembersInjector implements MembersInjector<UseCaseCollectPost> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCollectPost_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseCollectPost> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCollectPost_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseCollectPost instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseCollectPost instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
