/*
 * Creates UseCaseCirclePosts for Dagger, constructing it with one repository and then setting the
 * repository field through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseCirclePosts_Factory implements Factory<UseCaseCirclePosts> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCirclePosts_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseCirclePosts get() {
    // The provider is called here and again on the next line, so each get() requests two
    // repository values and the field keeps the second.
    UseCaseCirclePosts instance = new UseCaseCirclePosts(repositoryProvider.get());
    UseCaseCirclePosts_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseCirclePosts_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCirclePosts_Factory(repositoryProvider);
  }

  /** Proxies to {@link UseCaseCirclePosts#UseCaseCirclePosts(ICircleRepository)} */
  public static UseCaseCirclePosts newInstance(ICircleRepository repository) {
    return new UseCaseCirclePosts(repository);
  }
}
