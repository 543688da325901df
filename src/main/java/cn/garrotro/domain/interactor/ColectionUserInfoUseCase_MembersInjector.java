/*
 * Writes an ITaskPlanRepository into the public repository field of an existing
 * ColectionUserInfoUseCase. injectMembers takes a value from the provider on each call, and the
 * static injectRepository is the same step the factory uses after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ITaskPlanRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColectionUserInfoUseCase_MembersInjector
    implements MembersInjector<ColectionUserInfoUseCase> {
  private final Provider<ITaskPlanRepository> repositoryProvider;

  public ColectionUserInfoUseCase_MembersInjector(
      Provider<ITaskPlanRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(ColectionUserInfoUseCase instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<ColectionUserInfoUseCase> create(
      Provider<ITaskPlanRepository> repositoryProvider) {
    return new ColectionUserInfoUseCase_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(
      ColectionUserInfoUseCase instance, ITaskPlanRepository repository) {
    // Overwrites whatever repository the constructor stored.
    instance.repository = repository;
  }
}
