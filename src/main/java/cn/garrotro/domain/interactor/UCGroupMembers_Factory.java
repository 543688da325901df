/*
 * Builds UCGroupMembers by passing an IImHealthReponsitory to its constructor. get takes a value
 * from the provider on each call, and newInstance takes the repository directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCGroupMembers_Factory implements Factory<UCGroupMembers> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UCGroupMembers_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UCGroupMembers get() {
    // Construction is the only injection step; no members injector runs afterwards.
    return new UCGroupMembers(healthReponsitoryProvider.get());
  }

  public static UCGroupMembers_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UCGroupMembers_Factory(healthReponsitoryProvider);
  }

  public static UCGroupMembers newInstance(IImHealthReponsitory healthReponsitory) {
    return new UCGroupMembers(healthReponsitory);
  }
}
