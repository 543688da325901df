/*
 * Dagger factory for UCRemindUpload, which depends on an IImHealthReponsitory; get() obtains that
 * repository from the held provider, while newInstance skips the provider and uses the argument.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCRemindUpload_Factory implements Factory<UCRemindUpload> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UCRemindUpload_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UCRemindUpload get() {
    // A separate UCRemindUpload is created on every call, and the provider is asked each time, so
    // this factory holds only the provider, not the use case.
    return new UCRemindUpload(healthReponsitoryProvider.get());
  }

  public static UCRemindUpload_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UCRemindUpload_Factory(healthReponsitoryProvider);
  }

  public static UCRemindUpload newInstance(IImHealthReponsitory healthReponsitory) {
    return new UCRemindUpload(healthReponsitory);
  }
}
