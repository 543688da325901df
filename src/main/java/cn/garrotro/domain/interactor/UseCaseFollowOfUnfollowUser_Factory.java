/*
 * Creates UseCaseFollowOfUnfollowUser objects for Dagger. get() calls the provider twice, once for
 * the constructor argument and once for the field injection that follows, so the repository field
 * keeps the second value. newInstance only runs the constructor with a repository the caller
 * supplies.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseFollowOfUnfollowUser_Factory implements Factory<UseCaseFollowOfUnfollowUser> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseFollowOfUnfollowUser_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseFollowOfUnfollowUser get() {
    UseCaseFollowOfUnfollowUser instance = new UseCaseFollowOfUnfollowUser(repositoryProvider.get());
    // Overwrites the field the constructor just set.
    UseCaseFollowOfUnfollowUser_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseFollowOfUnfollowUser_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseFollowOfUnfollowUser_Factory(repositoryProvider);
  }

  public static UseCaseFollowOfUnfollowUser newInstance(ICircleRepository repository) {
    return new UseCaseFollowOfUnfollowUser(repository);
  }
}
