/*
 * Dagger factory that makes UseCaseHealthAiQuestionClick instances over an IImHealthReponsitory;
 * the repository comes from the stored provider in get() or straight from the caller in the static
 * newInstance.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthAiQuestionClick_Factory implements Factory<UseCaseHealthAiQuestionClick> {
  private final Provider<IImHealthReponsitory> healthReponsitoryProvider;

  public UseCaseHealthAiQuestionClick_Factory(Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    this.healthReponsitoryProvider = healthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthAiQuestionClick get() {
    // Every call yields a distinct UseCaseHealthAiQuestionClick and triggers one provider lookup,
    // so instances are not shared between callers of this factory.
    return new UseCaseHealthAiQuestionClick(healthReponsitoryProvider.get());
  }

  public static UseCaseHealthAiQuestionClick_Factory create(
      Provider<IImHealthReponsitory> healthReponsitoryProvider) {
    return new UseCaseHealthAiQuestionClick_Factory(healthReponsitoryProvider);
  }

  public static UseCaseHealthAiQuestionClick newInstance(IImHealthReponsitory healthReponsitory) {
    return new UseCaseHealthAiQuestionClick(healthReponsitory);
  }
}
