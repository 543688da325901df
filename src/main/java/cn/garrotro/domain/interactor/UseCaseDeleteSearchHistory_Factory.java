/*
 * Builds UseCaseDeleteSearchHistory objects. get constructs one with a repository from the
 * provider, then sets the package-private repository field again through
 * UseCaseDeleteSearchHistory_MembersInjector. Because the provider is asked twice, an unscoped
 * provider leaves the field holding a different repository from the one the constructor received.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseDeleteSearchHistory_Factory implements Factory<UseCaseDeleteSearchHistory> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseDeleteSearchHistory_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseDeleteSearchHistory get() {
    UseCaseDeleteSearchHistory instance = newInstance(repositoryProvider.get());
    UseCaseDeleteSearchHistory_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseDeleteSearchHistory_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseDeleteSearchHistory_Factory(repositoryProvider);
  }

  public static UseCaseDeleteSearchHistory newInstance(ICircleRepository repository) {
    return new UseCaseDeleteSearchHistory(repository);
  }
}
