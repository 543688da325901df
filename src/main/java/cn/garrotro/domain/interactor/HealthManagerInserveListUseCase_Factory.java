/*
 * Dagger factory for HealthManagerInserveListUseCase. get passes the repository to the constructor
 * and then sets it again through field injection, while newInstance builds the use case through
 * the constructor only.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HealthManagerInserveListUseCase_Factory implements Factory<HealthManagerInserveListUseCase> {
  private final Provider<IImHealthReponsitory> repositoryProvider;

  public HealthManagerInserveListUseCase_Factory(
      Provider<IImHealthReponsitory> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HealthManagerInserveListUseCase get() {
    HealthManagerInserveListUseCase instance = new HealthManagerInserveListUseCase(repositoryProvider.get());
    // This is a second call to the provider. If the provider returns a new instance on each call,
    // the field keeps this one and not the instance given to the constructor.
    HealthManagerInserveListUseCase_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static HealthManagerInserveListUseCase_Factory create(
      Provider<IImHealthReponsitory> repositoryProvider) {
    return new HealthManagerInserveListUseCase_Factory(repositoryProvider);
  }

  /**
   * Skips field injection, so the constructor alone sets the repository.
   */
  public static HealthManagerInserveListUseCase newInstance(IImHealthReponsitory repository) {
    return new HealthManagerInserveListUseCase(repository);
  }
}
