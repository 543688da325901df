/*
 * Creates UseCaseGetHotSearchKeys objects for Dagger. get() asks the provider once for the
 * constructor and again for field injection through UseCaseGetHotSearchKeys_MembersInjector, so
 * the field holds the second repository. newInstance only calls the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetHotSearchKeys_Factory implements Factory<UseCaseGetHotSearchKeys> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetHotSearchKeys_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetHotSearchKeys get() {
    UseCaseGetHotSearchKeys instance = new UseCaseGetHotSearchKeys(repositoryProvider.get());
    // Runs after construction and replaces the repository the constructor set, which matters if
    // the provider returns a new object per call.
    UseCaseGetHotSearchKeys_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetHotSearchKeys_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetHotSearchKeys_Factory(repositoryProvider);
  }

  public static UseCaseGetHotSearchKeys newInstance(ICircleRepository repository) {
    return new UseCaseGetHotSearchKeys(repository);
  }
}
