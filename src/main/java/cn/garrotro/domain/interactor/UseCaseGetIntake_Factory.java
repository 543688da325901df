/*
 * Creates UseCaseGetIntake for DI. It calls the constructor with one repository from the provider,
 * then sets the field again through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetIntake_Factory implements Factory<UseCaseGetIntake> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseGetIntake_Factory(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetIntake get() {
    UseCaseGetIntake instance = new UseCaseGetIntake(repositoryProvider.get());
    // Overwrites the repository the constructor stored with a second provider value.
    UseCaseGetIntake_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetIntake_Factory create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseGetIntake_Factory(repositoryProvider);
  }

  /**
   * Unlike get, this builds through the constructor alone, with no second field assignment.
   */
  public static UseCaseGetIntake newInstance(IDeitRepository repository) {
    return new UseCaseGetIntake(repository);
  }
}
