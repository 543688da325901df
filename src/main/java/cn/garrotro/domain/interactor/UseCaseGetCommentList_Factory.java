/*
 * Creates UseCaseGetCommentList objects for Dagger. get() asks the provider once for the
 * constructor and once more for field injection, leaving the field with the second repository.
 * newInstance only calls the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetCommentList_Factory implements Factory<UseCaseGetCommentList> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetCommentList_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetCommentList get() {
    UseCaseGetCommentList instance = new UseCaseGetCommentList(repositoryProvider.get());
    // Field injection follows construction because the repository field is itself marked @Inject.
    UseCaseGetCommentList_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetCommentList_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetCommentList_Factory(repositoryProvider);
  }

  public static UseCaseGetCommentList newInstance(ICircleRepository repository) {
    return new UseCaseGetCommentList(repository);
  }
}
