/*
 * Supplies UseCaseNewsList objects to the injector. get() passes a repository from the held
 * provider to the constructor and then assigns the field again through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.INewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseNewsList_Factory implements Factory<UseCaseNewsList> {
  private final Provider<INewsRepository> repositoryProvider;

  public UseCaseNewsList_Factory(Provider<INewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseNewsList get() {
    UseCaseNewsList instance = new UseCaseNewsList(repositoryProvider.get());
    // Asks the provider a second time. The field ends up with the second result, which matches the
    // constructor's argument only if the provider returns one shared instance.
    UseCaseNewsList_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseNewsList_Factory create(Provider<INewsRepository> repositoryProvider) {
    return new UseCaseNewsList_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a given repository, with no provider and no field step.
   */
  public static UseCaseNewsList newInstance(INewsRepository repository) {
    return new UseCaseNewsList(repository);
  }
}
