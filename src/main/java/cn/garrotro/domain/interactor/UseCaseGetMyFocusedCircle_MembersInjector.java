/*
 * Assigns an ICircleRepository to the package-private repository field of a
 * UseCaseGetMyFocusedCircle, which works because both classes sit in the same package.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetMyFocusedCircle_MembersInjector implements MembersInjector<UseCaseGetMyFocusedCircle> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetMyFocusedCircle_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetMyFocusedCircle> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetMyFocusedCircle_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetMyFocusedCircle instance) {
    // Pulls one value per call from the provider and passes it to the static setter.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Replaces whatever repository the instance already holds.
   */
  public static void injectRepository(UseCaseGetMyFocusedCircle instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
