/*
 * Creates UseCaseCommentsDetail objects for injection. get constructs the use case with one
 * repository from the provider, then sets its repository field a second time through
 * UseCaseCommentsDetail_MembersInjector, so the field holds the later provider result. create
 * wraps a provider, while newInstance builds the use case directly from a repository.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseCommentsDetail_Factory implements Factory<UseCaseCommentsDetail> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCommentsDetail_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseCommentsDetail get() {
    UseCaseCommentsDetail instance = newInstance(repositoryProvider.get());
    UseCaseCommentsDetail_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseCommentsDetail_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCommentsDetail_Factory(repositoryProvider);
  }

  public static UseCaseCommentsDetail newInstance(ICircleRepository repository) {
    return new UseCaseCommentsDetail(repository);
  }
}
