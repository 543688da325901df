/*
 * Injects an IDeitRepository into the repository field of an existing UseCaseGetIntake, drawing
 * the value from a Provider.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetIntake_MembersInjector implements MembersInjector<UseCaseGetIntake> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseGetIntake_MembersInjector(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetIntake> create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseGetIntake_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetIntake instance) {
    // Each call fetches a new value from the provider and delegates to the static setter.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * The factory calls this directly after construction; it replaces any repository already held.
   */
  public static void injectRepository(UseCaseGetIntake instance, IDeitRepository repository) {
    instance.repository = repository;
  }
}
