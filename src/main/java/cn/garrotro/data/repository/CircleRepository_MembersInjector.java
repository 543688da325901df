/*
 * Fills the localCircleRepository field of an already built CircleRepository, taking the value
 * from a Provider held since construction. injectMembers asks the provider once per call and
 * passes the result to the static setter, which can also be called directly with a ready value.
 */
package cn.garrotro.data.repository;

import cn.garrotro.data.repository.local.LocalCircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleRepository_MembersInjector implements MembersInjector<CircleRepository> {
  private final Provider<LocalCircleRepository> localCircleRepositoryProvider;

  public CircleRepository_MembersInjector(Provider<LocalCircleRepository> localCircleRepositoryProvider) {
    this.localCircleRepositoryProvider = localCircleRepositoryProvider;
  }

  public static MembersInjector<CircleRepository> create(Provider<LocalCircleRepository> localCircleRepositoryProvider) {
    return new CircleRepository_MembersInjector(localCircleRepositoryProvider);
  }

  @Override
  public void injectMembers(CircleRepository instance) {
    injectLocalCircleRepository(instance, localCircleRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so CircleRepository must keep localCircleRepository visible within
   * this package for this assignment to compile.
   */
  public static void injectLocalCircleRepository(CircleRepository instance, LocalCircleRepository localCircleRepository) {
    instance.localCircleRepository = localCircleRepository;
  }
}
