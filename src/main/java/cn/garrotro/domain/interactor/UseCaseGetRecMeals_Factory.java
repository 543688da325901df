/*
 * Creates UseCaseGetRecMeals for DI by constructor injection, then sets the public repository
 * field again through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetRecMeals_Factory implements Factory<UseCaseGetRecMeals> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseGetRecMeals_Factory(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetRecMeals get() {
    // There are two reads of the provider, and the field keeps the second. It differs from the
    // constructor argument only when the provider returns a new object per call.
    UseCaseGetRecMeals instance = new UseCaseGetRecMeals(repositoryProvider.get());
    UseCaseGetRecMeals_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetRecMeals_Factory create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseGetRecMeals_Factory(repositoryProvider);
  }

  public static UseCaseGetRecMeals newInstance(IDeitRepository repository) {
    return new UseCaseGetRecMeals(repository);
  }
}
