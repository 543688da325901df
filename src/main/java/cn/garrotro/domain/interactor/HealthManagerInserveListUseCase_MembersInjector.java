/*
 * Writes an IImHealthReponsitory into the public repository field of an existing
 * HealthManagerInserveListUseCase. injectMembers takes a value from the provider on each call, and
 * the static injectRepository is the same step the factory uses after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HealthManagerInserveListUseCase_MembersInjector
    implements MembersInjector<HealthManagerInserveListUseCase> {
  private final Provider<IImHealthReponsitory> repositoryProvider;

  public HealthManagerInserveListUseCase_MembersInjector(
      Provider<IImHealthReponsitory> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(HealthManagerInserveListUseCase instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<HealthManagerInserveListUseCase> create(
      Provider<IImHealthReponsitory> repositoryProvider) {
    return new HealthManagerInserveListUseCase_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(
      HealthManagerInserveListUseCase instance, IImHealthReponsitory repository) {
    // Overwrites the repository the constructor stored.
    instance.repository = repository;
  }
}
