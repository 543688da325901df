/*
 * Dagger factory that builds UseCaseHealthAiHint around an IImHealthReponsitory, either drawn from
 * the provider given to the constructor or create(), or supplied directly through newInstance.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthAiHint_Factory implements Factory<UseCaseHealthAiHint> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UseCaseHealthAiHint_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthAiHint get() {
    // No caching happens here: each call makes a new UseCaseHealthAiHint from whatever repository
    // the provider returns at that time.
    return new UseCaseHealthAiHint(healthReponsitoryProvider.get());
  }

  public static UseCaseHealthAiHint_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UseCaseHealthAiHint_Factory(healthReponsitoryProvider);
  }

  public static UseCaseHealthAiHint newInstance(IImHealthReponsitory healthReponsitory) {
    return new UseCaseHealthAiHint(healthReponsitory);
  }
}
