/*
 * Dagger factory building UseCaseHealthQuestionnaire over an IImHealthReponsitory, which comes
 * either from the provider saved by the constructor or create(), or directly from the newInstance
 * argument.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthQuestionnaire_Factory implements Factory<UseCaseHealthQuestionnaire> {
  private final Provider<IImHealthReponsitory> imHealthReponsitoryProvider;

  public UseCaseHealthQuestionnaire_Factory(
      Provider<IImHealthReponsitory> imHealthReponsitoryProvider) {
    this.imHealthReponsitoryProvider = imHealthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthQuestionnaire get() {
    // Every invocation creates a new UseCaseHealthQuestionnaire and queries the provider once; the
    // only state kept between calls is the provider itself.
    return new UseCaseHealthQuestionnaire(imHealthReponsitoryProvider.get());
  }

  public static UseCaseHealthQuestionnaire_Factory create(
      Provider<IImHealthReponsitory> imHealthReponsitoryProvider) {
    return new UseCaseHealthQuestionnaire_Factory(imHealthReponsitoryProvider);
  }

  public static UseCaseHealthQuestionnaire newInstance(IImHealthReponsitory imHealthReponsitory) {
    return new UseCaseHealthQuestionnaire(imHealthReponsitory);
  }
}
