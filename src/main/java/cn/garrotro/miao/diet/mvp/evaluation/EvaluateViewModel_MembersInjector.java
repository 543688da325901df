/*
 * Dagger members injector for EvaluateViewModel. Each injectMembers call asks the provider for a
 * UseCasePostUploadDietBaseInfo and writes it straight into the view model's public field, which
 * is why that field cannot be private.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

import cn.garrotro.domain.interactor.UseCasePostUploadDietBaseInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluateViewModel_MembersInjector implements MembersInjector<EvaluateViewModel> {
  private final Provider<UseCasePostUploadDietBaseInfo> useCaseProvider;

  public EvaluateViewModel_MembersInjector(Provider<UseCasePostUploadDietBaseInfo> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<EvaluateViewModel> create(
      Provider<UseCasePostUploadDietBaseInfo> useCaseProvider) {
    return new EvaluateViewModel_MembersInjector(useCaseProvider);
  }

  @Override
  public void injectMembers(EvaluateViewModel instance) {
    // Calls get() once per injection; whether repeated calls return the same instance depends on
    // how the provider is scoped.
    injectUseCasePostUploadDietBaseInfo(instance, useCaseProvider.get());
  }

  public static void injectUseCasePostUploadDietBaseInfo(EvaluateViewModel instance,
      UseCasePostUploadDietBaseInfo useCasePostUploadDietBaseInfo) {
    // Plain field assignment, so no check is made for a null value.
    instance.useCasePostUploadDietBaseInfo = useCasePostUploadDietBaseInfo;
  }
}
