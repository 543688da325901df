/*
 * Creates UseCaseGetCirclesByType objects for Dagger. get() takes one repository from the provider
 * for the constructor and a second for field injection, so the public field ends with the second.
 * newInstance builds an object from a supplied repository without field injection.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetCirclesByType_Factory implements Factory<UseCaseGetCirclesByType> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetCirclesByType_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetCirclesByType get() {
    UseCaseGetCirclesByType instance = new UseCaseGetCirclesByType(repositoryProvider.get());
    // Runs after construction and replaces the constructor's value.
    UseCaseGetCirclesByType_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetCirclesByType_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetCirclesByType_Factory(repositoryProvider);
  }

  public static UseCaseGetCirclesByType newInstance(ICircleRepository repository) {
    return new UseCaseGetCirclesByType(repository);
  }
}
