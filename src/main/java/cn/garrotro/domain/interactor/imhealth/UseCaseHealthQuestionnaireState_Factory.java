/*
 * Dagger factory that produces UseCaseHealthQuestionnaireState on top of an IImHealthReponsitory,
 * sourced from the provider stored at construction or given explicitly to the static newInstance
 * method.
 */
package cn.garrotro.domain.interactor.imhealth;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHealthQuestionnaireState_Factory implements Factory<UseCaseHealthQuestionnaireState> {
  private final Provider<IImHealthReponsitory> imHealthReponsitoryProvider;

  public UseCaseHealthQuestionnaireState_Factory(Provider<IImHealthReponsitory> imHealthReponsitoryProvider) {
    this.imHealthReponsitoryProvider = imHealthReponsitoryProvider;
  }

  @Override
  public UseCaseHealthQuestionnaireState get() {
    // A distinct UseCaseHealthQuestionnaireState is returned on every call, and the repository is
    // fetched from the provider each time, so separate callers never share an instance made here.
    return new UseCaseHealthQuestionnaireState(imHealthReponsitoryProvider.get());
  }

  public static UseCaseHealthQuestionnaireState_Factory create(
      Provider<IImHealthReponsitory> imHealthReponsitoryProvider) {
    return new UseCaseHealthQuestionnaireState_Factory(imHealthReponsitoryProvider);
  }

  public static UseCaseHealthQuestionnaireState newInstance(
      IImHealthReponsitory imHealthReponsitory) {
    return new UseCaseHealthQuestionnaireState(imHealthReponsitory);
  }
}
