/*
 * Builds CircleRepository for Dagger: get constructs the instance and then injects a
 * LocalCircleRepository taken from the provider.
 */
package cn.garrotro.data.repository;

import cn.garrotro.data.repository.local.LocalCircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleRepository_Factory implements Factory<CircleRepository> {
  private final Provider<LocalCircleRepository> localCircleRepositoryProvider;

  public CircleRepository_Factory(Provider<LocalCircleRepository> localCircleRepositoryProvider) {
    this.localCircleRepositoryProvider = localCircleRepositoryProvider;
  }

  @Override
  public CircleRepository get() {
    CircleRepository instance = new CircleRepository();
    // Injection happens after construction, so the field is still null while the constructor runs.
    CircleRepository_MembersInjector.injectLocalCircleRepository(instance, localCircleRepositoryProvider.get());
    return instance;
  }

  public static CircleRepository_Factory create(Provider<LocalCircleRepository> localCircleRepositoryProvider) {
    return new CircleRepository_Factory(localCircleRepositoryProvider);
  }

  /**
   * Returns an instance without localCircleRepository set. It must be injected before any history
   * or search method is used.
   */
  public static CircleRepository newInstance() {
    return new CircleRepository();
  }
}
