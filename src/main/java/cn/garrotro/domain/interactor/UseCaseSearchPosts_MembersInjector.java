/*
 * Assigns the repository field of an existing UseCaseSearchPosts. The value comes from the held
 * provider in injectMembers or from the caller in the static injectRepository, which the factory
 * calls right after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSearchPosts_MembersInjector implements MembersInjector<UseCaseSearchPosts> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseSearchPosts_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseSearchPosts instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseSearchPosts> create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseSearchPosts_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(
      UseCaseSearchPosts instance, ICircleRepository repository) {
    // Replaces the repository the constructor stored.
    instance.repository = repository;
  }
}
