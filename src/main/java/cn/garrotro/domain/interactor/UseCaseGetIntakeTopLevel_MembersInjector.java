/*
 * Writes an IDeitRepository into the public repository field of a UseCaseGetIntakeTopLevel that
 * already exists.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetIntakeTopLevel_MembersInjector implements MembersInjector<UseCaseGetIntakeTopLevel> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseGetIntakeTopLevel_MembersInjector(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetIntakeTopLevel> create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseGetIntakeTopLevel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetIntakeTopLevel instance) {
    // Takes one value from the provider on each call, so repeated injection may replace the
    // repository the constructor set.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static so the factory can set the field without a MembersInjector instance.
   */
  public static void injectRepository(UseCaseGetIntakeTopLevel instance, IDeitRepository repository) {
    instance.repository = repository;
  }
}
