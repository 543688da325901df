/*
 * Builds UCGetAppraiseReport by passing an IImHealthReponsitory to its constructor. get takes a
 * value from the provider on each call, and newInstance takes the repository directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCGetAppraiseReport_Factory implements Factory<UCGetAppraiseReport> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UCGetAppraiseReport_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UCGetAppraiseReport get() {
    // Only the constructor receives the repository; no field injection follows.
    return new UCGetAppraiseReport(healthReponsitoryProvider.get());
  }

  public static UCGetAppraiseReport_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UCGetAppraiseReport_Factory(healthReponsitoryProvider);
  }

  public static UCGetAppraiseReport newInstance(IImHealthReponsitory healthReponsitory) {
    return new UCGetAppraiseReport(healthReponsitory);
  }
}
