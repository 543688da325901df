/*
 * Dagger factory that builds UseCaseImHealth over an IImHealthReponsitory, drawn from the stored
 * provider in get() or given directly to newInstance.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseImHealth_Factory implements Factory<UseCaseImHealth> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UseCaseImHealth_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UseCaseImHealth get() {
    // A fresh UseCaseImHealth is made per call, with one provider lookup each time; only the
    // provider is kept between calls.
    return new UseCaseImHealth(healthReponsitoryProvider.get());
  }

  public static UseCaseImHealth_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UseCaseImHealth_Factory(healthReponsitoryProvider);
  }

  public static UseCaseImHealth newInstance(IImHealthReponsitory healthReponsitory) {
    return new UseCaseImHealth(healthReponsitory);
  }
}
