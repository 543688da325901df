/*
 * Injects an ICircleRepository into the public repository field of an already constructed
 * UseCaseGetPostDetail.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetPostDetail_MembersInjector implements MembersInjector<UseCaseGetPostDetail> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetPostDetail_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetPostDetail> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetPostDetail_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetPostDetail instance) {
    // Each call takes a fresh value from the provider and passes it to the static setter.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Used directly by the factory; it overwrites the repository the constructor stored.
   */
  public static void injectRepository(UseCaseGetPostDetail instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
