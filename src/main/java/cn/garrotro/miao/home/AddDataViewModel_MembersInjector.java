/*
 * Sets the two use-case fields of an AddDataViewModel from Dagger providers. The constructor or
 * the create factory captures one provider per field; injectMembers asks each provider for a value
 * and passes it to the matching static setter, which writes straight into the view model's field.
 * The fields must therefore be accessible from this class.
 */
package cn.garrotro.miao.home;

import cn.garrotro.domain.interactor.UseCaseAnswerTodayQuestion;
import cn.garrotro.domain.interactor.UseCaseTodayAddWindow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDataViewModel_MembersInjector implements MembersInjector<AddDataViewModel> {
  /**
   * Provider for the add-window use case, read once on each injectMembers call.
   */
  private final Provider<UseCaseTodayAddWindow> useCaseTodayAddWindowProvider;

  private final Provider<UseCaseAnswerTodayQuestion> useCaseAnswerTodayQuestionProvider;

  public AddDataViewModel_MembersInjector(
      Provider<UseCaseTodayAddWindow> useCaseTodayAddWindowProvider,
      Provider<UseCaseAnswerTodayQuestion> useCaseAnswerTodayQuestionProvider) {
    this.useCaseTodayAddWindowProvider = useCaseTodayAddWindowProvider;
    this.useCaseAnswerTodayQuestionProvider = useCaseAnswerTodayQuestionProvider;
  }

  public static MembersInjector<AddDataViewModel> create(
      Provider<UseCaseTodayAddWindow> useCaseTodayAddWindowProvider,
      Provider<UseCaseAnswerTodayQuestion> useCaseAnswerTodayQuestionProvider) {
    return new AddDataViewModel_MembersInjector(
        useCaseTodayAddWindowProvider, useCaseAnswerTodayQuestionProvider);
  }

  /**
   * Each call pulls new values from both providers, so whether two view models share a use case
   * depends on how the provider is scoped.
   */
  @Override
  public void injectMembers(AddDataViewModel instance) {
    injectUseCaseTodayAddWindow(instance, useCaseTodayAddWindowProvider.get());
    injectUseCaseAnswerTodayQuestion(instance, useCaseAnswerTodayQuestionProvider.get());
  }

  /**
   * Static, so a caller that already holds a use case can assign it without going through a
   * provider.
   */
  public static void injectUseCaseTodayAddWindow(
      AddDataViewModel instance, UseCaseTodayAddWindow useCaseTodayAddWindow) {
    instance.useCaseTodayAddWindow = useCaseTodayAddWindow;
  }

  public static void injectUseCaseAnswerTodayQuestion(
      AddDataViewModel instance, UseCaseAnswerTodayQuestion useCaseAnswerTodayQuestion) {
    instance.useCaseAnswerTodayQuestion = useCaseAnswerTodayQuestion;
  }
}
