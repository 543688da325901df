/*
 * Dagger factory for ColectionUserInfoUseCase. get passes the repository to the constructor and
 * then again through field injection, while newInstance uses the constructor alone.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ITaskPlanRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColectionUserInfoUseCase_Factory implements Factory<ColectionUserInfoUseCase> {
  private final Provider<ITaskPlanRepository> repositoryProvider;

  public ColectionUserInfoUseCase_Factory(Provider<ITaskPlanRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ColectionUserInfoUseCase get() {
    ColectionUserInfoUseCase instance = new ColectionUserInfoUseCase(repositoryProvider.get());
    // The provider is asked a second time here. If it returns a new instance on each call, the
    // field ends up holding this second instance instead of the one given to the constructor.
    ColectionUserInfoUseCase_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static ColectionUserInfoUseCase_Factory create(
      Provider<ITaskPlanRepository> repositoryProvider) {
    return new ColectionUserInfoUseCase_Factory(repositoryProvider);
  }

  /**
   * Skips field injection, so only the constructor sets the repository.
   */
  public static ColectionUserInfoUseCase newInstance(ITaskPlanRepository repository) {
    return new ColectionUserInfoUseCase(repository);
  }
}
