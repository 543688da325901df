/*
 * Builds UseCaseClearSearchHistory objects for injection. get first constructs the use case with
 * one repository from the provider. It then sets the repository field again through the members
 * injector, so the provider is asked twice for each object.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseClearSearchHistory_Factory implements Factory<UseCaseClearSearchHistory> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseClearSearchHistory_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseClearSearchHistory get() {
    UseCaseClearSearchHistory instance = newInstance(repositoryProvider.get());
    // This second provider result replaces the constructor's value, so with an unscoped provider
    // the field holds a different repository from the one the constructor received.
    UseCaseClearSearchHistory_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseClearSearchHistory_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseClearSearchHistory_Factory(repositoryProvider);
  }

  public static UseCaseClearSearchHistory newInstance(ICircleRepository repository) {
    return new UseCaseClearSearchHistory(repository);
  }
}
