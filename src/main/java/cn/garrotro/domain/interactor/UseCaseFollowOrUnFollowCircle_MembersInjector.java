/*
 * Sets the package-private repository field of a UseCaseFollowOrUnFollowCircle, which works only
 * because this class is in the same package. injectMembers draws a new repository from the
 * provider per call. injectRepository is the static form the factory calls after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseFollowOrUnFollowCircle_MembersInjector implements MembersInjector<UseCaseFollowOrUnFollowCircle> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseFollowOrUnFollowCircle_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseFollowOrUnFollowCircle> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseFollowOrUnFollowCircle_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseFollowOrUnFollowCircle instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseFollowOrUnFollowCircle instance,
      ICircleRepository repository) {
    // Overwrites the value set by the constructor.
    instance.repository = repository;
  }
}
