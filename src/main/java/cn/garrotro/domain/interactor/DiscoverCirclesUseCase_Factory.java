/*
 * Dagger factory for DiscoverCirclesUseCase. get hands the circle repository to the constructor
 * and then injects it again into the public field, while newInstance relies on the constructor
 * alone.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverCirclesUseCase_Factory implements Factory<DiscoverCirclesUseCase> {
  private final Provider<ICircleRepository> circleRepositoryProvider;

  public DiscoverCirclesUseCase_Factory(Provider<ICircleRepository> circleRepositoryProvider) {
    this.circleRepositoryProvider = circleRepositoryProvider;
  }

  @Override
  public DiscoverCirclesUseCase get() {
    DiscoverCirclesUseCase instance = new DiscoverCirclesUseCase(circleRepositoryProvider.get());
    // The provider is called a second time for the field. If it yields a new instance on each
    // call, the field holds this one and not the instance given to the constructor.
    DiscoverCirclesUseCase_MembersInjector.injectCircleRepository(instance, circleRepositoryProvider.get());
    return instance;
  }

  public static DiscoverCirclesUseCase_Factory create(
      Provider<ICircleRepository> circleRepositoryProvider) {
    return new DiscoverCirclesUseCase_Factory(circleRepositoryProvider);
  }

  /**
   * No field injection runs here, so the constructor's value is the only one set.
   */
  public static DiscoverCirclesUseCase newInstance(ICircleRepository circleRepository) {
    return new DiscoverCirclesUseCase(circleRepository);
  }
}
