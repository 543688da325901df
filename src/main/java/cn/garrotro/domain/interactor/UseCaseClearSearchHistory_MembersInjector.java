/*
 * Fills the repository field of an existing UseCaseClearSearchHistory from an ICircleRepository
 * provider. injectMembers takes one value from the provider and hands it to the static
 * injectRepository. The factory also calls injectRepository right after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseClearSearchHistory_MembersInjector implements MembersInjector<UseCaseClearSearchHistory> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseClearSearchHistory_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseClearSearchHistory> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseClearSearchHistory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseClearSearchHistory instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseClearSearchHistory instance, ICircleRepository repository) {
    // The target field has no access modifier, so this direct write compiles only from code in the
    // same package as the use case.
    instance.repository = repository;
  }
}
