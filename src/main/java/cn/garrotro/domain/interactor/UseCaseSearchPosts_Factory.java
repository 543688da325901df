/*
 * Creates UseCaseSearchPosts objects for the injector. get() passes a repository from the held
 * provider to the constructor and then sets the field again through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSearchPosts_Factory implements Factory<UseCaseSearchPosts> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseSearchPosts_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseSearchPosts get() {
    UseCaseSearchPosts instance = new UseCaseSearchPosts(repositoryProvider.get());
    // A second provider call; the field keeps this later value.
    UseCaseSearchPosts_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseSearchPosts_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseSearchPosts_Factory(repositoryProvider);
  }

  /**
   * Builds from a given repository without touching a provider.
   */
  public static UseCaseSearchPosts newInstance(ICircleRepository repository) {
    return new UseCaseSearchPosts(repository);
  }
}
