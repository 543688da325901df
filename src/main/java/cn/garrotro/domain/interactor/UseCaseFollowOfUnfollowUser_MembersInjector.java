/*
 * Assigns the public repository field of a UseCaseFollowOfUnfollowUser. injectMembers takes a
 * fresh ICircleRepository from the provider on every call. The static injectRepository is the
 * entry point the factory uses after constructing the object.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseFollowOfUnfollowUser_MembersInjector implements MembersInjector<UseCaseFollowOfUnfollowUser> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseFollowOfUnfollowUser_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseFollowOfUnfollowUser> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseFollowOfUnfollowUser_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseFollowOfUnfollowUser instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseFollowOfUnfollowUser instance,
      ICircleRepository repository) {
    // A null argument is stored as is and replaces whatever the constructor set.
    instance.repository = repository;
  }
}
