/*
 * Creates UseCaseGetOrSetHealthAddData instances for DI by passing an IHealthDataRepository from
 * the provider to the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IHealthDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No members injector is called here, so the repository reaches the use case only through its
 * constructor.
 */
public final class UseCaseGetOrSetHealthAddData_Factory implements Factory<UseCaseGetOrSetHealthAddData> {
  private final Provider<IHealthDataRepository> healthDataReposiotryProvider;

  public UseCaseGetOrSetHealthAddData_Factory(
      Provider<IHealthDataRepository> healthDataReposiotryProvider) {
    this.healthDataReposiotryProvider = healthDataReposiotryProvider;
  }

  @Override
  public UseCaseGetOrSetHealthAddData get() {
    // Reads the provider once per get call, so each new use case receives whatever value the
    // provider returns at that moment.
    return new UseCaseGetOrSetHealthAddData(healthDataReposiotryProvider.get());
  }

  public static UseCaseGetOrSetHealthAddData_Factory create(
      Provider<IHealthDataRepository> healthDataReposiotryProvider) {
    return new UseCaseGetOrSetHealthAddData_Factory(healthDataReposiotryProvider);
  }

  /** Proxies {@link UseCaseGetOrSetHealthAddData#UseCaseGetOrSetHealthAddData(IHealthDataRepository)}. */
  public static UseCaseGetOrSetHealthAddData newInstance(
      IHealthDataRepository healthDataReposiotry) {
    return new UseCaseGetOrSetHealthAddData(healthDataReposiotry);
  }
}
