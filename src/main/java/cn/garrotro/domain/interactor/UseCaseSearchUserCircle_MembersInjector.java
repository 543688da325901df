/*
 * Fills the package-private repository field of an existing UseCaseSearchUserCircle. injectMembers
 * takes the value from the held provider, and the static injectRepository takes one passed in, as
 * the factory does after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSearchUserCircle_MembersInjector
    implements MembersInjector<UseCaseSearchUserCircle> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseSearchUserCircle_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseSearchUserCircle instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseSearchUserCircle> create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseSearchUserCircle_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(
      UseCaseSearchUserCircle instance, ICircleRepository repository) {
    // Allowed because this class is in the same package as the field, which has no access
    // modifier.
    instance.repository = repository;
  }
}
