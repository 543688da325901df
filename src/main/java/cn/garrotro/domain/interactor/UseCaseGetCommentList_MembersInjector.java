/*
 * Assigns the public repository field of a UseCaseGetCommentList. injectMembers gets a repository
 * from the provider on each call and passes it to the static injectRepository, which the factory
 * also calls right after constructing the use case.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetCommentList_MembersInjector implements MembersInjector<UseCaseGetCommentList> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetCommentList_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetCommentList> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetCommentList_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetCommentList instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseGetCommentList instance, ICircleRepository repository) {
    // Replaces the constructor's value.
    instance.repository = repository;
  }
}
