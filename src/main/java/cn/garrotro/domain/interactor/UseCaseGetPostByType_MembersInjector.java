/*
 * Sets the public repository field of an existing UseCaseGetPostByType from an ICircleRepository
 * provider.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetPostByType_MembersInjector implements MembersInjector<UseCaseGetPostByType> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetPostByType_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetPostByType> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetPostByType_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetPostByType instance) {
    // One provider read per call, delegated to the static setter.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static so UseCaseGetPostByType_Factory can call it right after construction; it overwrites the
   * current repository.
   */
  public static void injectRepository(UseCaseGetPostByType instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
