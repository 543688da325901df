/*
 * Creates UseCaseGetFansList objects for Dagger. get() gets a repository from the provider for the
 * constructor and another for field injection, so the field keeps the second. newInstance only
 * constructs from the repository it is given.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetFansList_Factory implements Factory<UseCaseGetFansList> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetFansList_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetFansList get() {
    UseCaseGetFansList instance = new UseCaseGetFansList(repositoryProvider.get());
    // Overwrites the repository the constructor stored.
    UseCaseGetFansList_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetFansList_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetFansList_Factory(repositoryProvider);
  }

  public static UseCaseGetFansList newInstance(ICircleRepository repository) {
    return new UseCaseGetFansList(repository);
  }
}
