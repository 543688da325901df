/*
 * Sets the public repository field of a UseCaseCommentsDetail from a stored ICircleRepository
 * provider. injectMembers fetches a value on each call and hands it to the static
 * injectRepository, which does the single field write. The factory also uses injectRepository
 * after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseCommentsDetail_MembersInjector implements MembersInjector<UseCaseCommentsDetail> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCommentsDetail_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseCommentsDetail> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCommentsDetail_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseCommentsDetail instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseCommentsDetail instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
