/*
 * Builds UseCaseGetIntakeTopLevel instances for DI by constructor injection, followed by field
 * injection of the same repository type.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetIntakeTopLevel_Factory implements Factory<UseCaseGetIntakeTopLevel> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseGetIntakeTopLevel_Factory(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetIntakeTopLevel get() {
    // The provider is read twice, once for the constructor and once for the field. The field keeps
    // the second value, which is a different object only if the provider returns a new one per
    // call.
    UseCaseGetIntakeTopLevel instance = new UseCaseGetIntakeTopLevel(repositoryProvider.get());
    UseCaseGetIntakeTopLevel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetIntakeTopLevel_Factory create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseGetIntakeTopLevel_Factory(repositoryProvider);
  }

  public static UseCaseGetIntakeTopLevel newInstance(IDeitRepository repository) {
    return new UseCaseGetIntakeTopLevel(repository);
  }
}
