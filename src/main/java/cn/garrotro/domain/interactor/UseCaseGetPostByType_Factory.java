/*
 * Builds UseCaseGetPostByType for DI through its constructor, then repeats the repository
 * assignment through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetPostByType_Factory implements Factory<UseCaseGetPostByType> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetPostByType_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetPostByType get() {
    // The provider is asked twice. After injectRepository runs, the field holds the second value
    // rather than the constructor argument.
    UseCaseGetPostByType instance = new UseCaseGetPostByType(repositoryProvider.get());
    UseCaseGetPostByType_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetPostByType_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetPostByType_Factory(repositoryProvider);
  }

  /**
   * Constructor-only path with a repository supplied by the caller.
   */
  public static UseCaseGetPostByType newInstance(ICircleRepository repository) {
    return new UseCaseGetPostByType(repository);
  }
}
