/*
 * Writes an ICircleRepository into the public circleRepository field of an existing
 * DiscoverCirclesUseCase. injectMembers takes a value from the provider on each call, and the
 * static injectCircleRepository is the same step the factory runs after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverCirclesUseCase_MembersInjector implements MembersInjector<DiscoverCirclesUseCase> {
  private final Provider<ICircleRepository> circleRepositoryProvider;

  public DiscoverCirclesUseCase_MembersInjector(
      Provider<ICircleRepository> circleRepositoryProvider) {
    this.circleRepositoryProvider = circleRepositoryProvider;
  }

  @Override
  public void injectMembers(DiscoverCirclesUseCase instance) {
    injectCircleRepository(instance, circleRepositoryProvider.get());
  }

  public static MembersInjector<DiscoverCirclesUseCase> create(
      Provider<ICircleRepository> circleRepositoryProvider) {
    return new DiscoverCirclesUseCase_MembersInjector(circleRepositoryProvider);
  }

  public static void injectCircleRepository(
      DiscoverCirclesUseCase instance, ICircleRepository circleRepository) {
    // Replaces any repository already set by the constructor.
    instance.circleRepository = circleRepository;
  }
}
