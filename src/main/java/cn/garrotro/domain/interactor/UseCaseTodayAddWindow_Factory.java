/*
 * Supplies Dagger with UseCaseTodayAddWindow instances, each built through its constructor with an
 * IHealthDataRepository from the provider. Unlike the sport use case factories, get() calls no
 * members injector, so the constructor is the only place the repository is set.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseTodayAddWindow_Factory implements Factory<UseCaseTodayAddWindow> {
  private final Provider<IHealthDataRepository> healthDataRepositoryProvider;

  public UseCaseTodayAddWindow_Factory(
      Provider<IHealthDataRepository> healthDataRepositoryProvider) {
    this.healthDataRepositoryProvider = healthDataRepositoryProvider;
  }

  public static UseCaseTodayAddWindow_Factory create(
      Provider<IHealthDataRepository> healthDataRepositoryProvider) {
    return new UseCaseTodayAddWindow_Factory(healthDataRepositoryProvider);
  }

  public static UseCaseTodayAddWindow newInstance(IHealthDataRepository healthDataRepository) {
    return new UseCaseTodayAddWindow(healthDataRepository);
  }

  @Override
  public UseCaseTodayAddWindow get() {
    // One provider call per instance, so each use case gets whatever the provider returns at that
    // moment.
    return newInstance(healthDataRepositoryProvider.get());
  }
}
