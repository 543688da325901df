/*
 * Supplies UseCaseCircleBaseInfo objects for Dagger, building each one with a repository and then
 * injecting the repository field through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseCircleBaseInfo_Factory implements Factory<UseCaseCircleBaseInfo> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCircleBaseInfo_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseCircleBaseInfo get() {
    // Each get() makes two separate provider.get() calls. The field keeps the later one, which
    // equals the constructor argument only if the provider hands back the same object.
    UseCaseCircleBaseInfo instance = new UseCaseCircleBaseInfo(repositoryProvider.get());
    UseCaseCircleBaseInfo_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseCircleBaseInfo_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCircleBaseInfo_Factory(repositoryProvider);
  }

  /** Proxies to {@link UseCaseCircleBaseInfo#UseCaseCircleBaseInfo(ICircleRepository)} */
  public static UseCaseCircleBaseInfo newInstance(ICircleRepository repository) {
    return new UseCaseCircleBaseInfo(repository);
  }
}
