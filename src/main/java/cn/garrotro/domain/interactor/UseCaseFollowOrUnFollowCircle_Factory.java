/*
 * Creates UseCaseFollowOrUnFollowCircle objects for Dagger. get() requests a repository for the
 * constructor, then requests another and injects it into the field, so the field holds the second
 * one. newInstance skips field injection and uses only the repository it is given.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseFollowOrUnFollowCircle_Factory implements Factory<UseCaseFollowOrUnFollowCircle> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseFollowOrUnFollowCircle_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseFollowOrUnFollowCircle get() {
    UseCaseFollowOrUnFollowCircle instance = new UseCaseFollowOrUnFollowCircle(repositoryProvider.get());
    // Field injection is needed here because the field is marked @Inject as well as the
    // constructor.
    UseCaseFollowOrUnFollowCircle_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseFollowOrUnFollowCircle_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseFollowOrUnFollowCircle_Factory(repositoryProvider);
  }

  public static UseCaseFollowOrUnFollowCircle newInstance(ICircleRepository repository) {
    return new UseCaseFollowOrUnFollowCircle(repository);
  }
}
