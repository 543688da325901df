/*
 * Supplies UseCaseNewsCategorys objects to the injector. The repository comes from a provider held
 * since construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.INewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseNewsCategorys_Factory
    implements Factory<UseCaseNewsCategorys> {
  private final Provider<INewsRepository> repositoryProvider;

  public UseCaseNewsCategorys_Factory(Provider<INewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseNewsCategorys get() {
    UseCaseNewsCategorys instance = new UseCaseNewsCategorys(repositoryProvider.get());
    // Calls the provider a second time. The field then holds whatever that call returns, which is
    // the constructor's instance only if the provider returns the same object each time.
    UseCaseNewsCategorys_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseNewsCategorys_Factory create(Provider<INewsRepository> repositoryProvider) {
    return new UseCaseNewsCategorys_Factory(repositoryProvider);
  }

  /**
   * Builds from a repository the caller already holds. There is no provider call and no separate
   * field assignment.
   */
  public static UseCaseNewsCategorys newInstance(INewsRepository repository) {
    return new UseCaseNewsCategorys(repository);
  }
}
