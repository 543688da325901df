/*
 * Dagger factory creating UseCaseHealthBuyRecord over an IImHealthReponsitory, resolved via the
 * provider kept by this factory or passed in directly when newInstance is used.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthBuyRecord_Factory implements Factory<UseCaseHealthBuyRecord> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UseCaseHealthBuyRecord_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthBuyRecord get() {
    // Builds a fresh UseCaseHealthBuyRecord on each call, and the provider is asked again for the
    // repository every time rather than being cached here.
    return new UseCaseHealthBuyRecord(healthReponsitoryProvider.get());
  }

  public static UseCaseHealthBuyRecord_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UseCaseHealthBuyRecord_Factory(healthReponsitoryProvider);
  }

  public static UseCaseHealthBuyRecord newInstance(IImHealthReponsitory healthReponsitory) {
    return new UseCaseHealthBuyRecord(healthReponsitory);
  }
}
