/*
 * Fills the seven use-case fields of a DietViewModel from providers. The constructor and create
 * only store the providers. injectMembers then asks each provider for one instance and assigns it
 * through a matching static method, in the order the fields are declared. The static methods also
 * let a single field be set alone, and nothing is checked for null, so whatever a provider returns
 * lands in the field as is.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import cn.garrotro.domain.interactor.UseCaseAIKnowYou;
import cn.garrotro.domain.interactor.UseCaseDietInputDetail;
import cn.garrotro.domain.interactor.UseCaseGetIntake;
import cn.garrotro.domain.interactor.UseCaseGetIntakeTopLevel;
import cn.garrotro.domain.interactor.UseCaseGetRecMeals;
import cn.garrotro.domain.interactor.UseCaseGetVoiceMsgCache;
import cn.garrotro.domain.interactor.UseCaseGetVoiceRegize;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DietViewModel_MembersInjector implements MembersInjector<DietViewModel> {
  private final Provider<UseCaseGetIntake> useCaseGetIntakeProvider;

  private final Provider<UseCaseGetIntakeTopLevel> useCaseGetIntakeTopLevelProvider;

  private final Provider<UseCaseGetRecMeals> useCaseGetRecMealsProvider;

  private final Provider<UseCaseGetVoiceMsgCache> useCaseGetVoiceMsgCacheProvider;

  private final Provider<UseCaseGetVoiceRegize> useCaseGetVoiceRegizeProvider;

  private final Provider<UseCaseDietInputDetail> useCaseDietInputDetailProvider;

  private final Provider<UseCaseAIKnowYou> useCaseAIKnowYouProvider;

  /**
   * Stores the providers only; no use case is obtained until injectMembers runs.
   */
  public DietViewModel_MembersInjector(Provider<UseCaseGetIntake> useCaseGetIntakeProvider,
      Provider<UseCaseGetIntakeTopLevel> useCaseGetIntakeTopLevelProvider,
      Provider<UseCaseGetRecMeals> useCaseGetRecMealsProvider,
      Provider<UseCaseGetVoiceMsgCache> useCaseGetVoiceMsgCacheProvider,
      Provider<UseCaseGetVoiceRegize> useCaseGetVoiceRegizeProvider,
      Provider<UseCaseDietInputDetail> useCaseDietInputDetailProvider,
      Provider<UseCaseAIKnowYou> useCaseAIKnowYouProvider) {
    this.useCaseGetIntakeProvider = useCaseGetIntakeProvider;
    this.useCaseGetIntakeTopLevelProvider = useCaseGetIntakeTopLevelProvider;
    this.useCaseGetRecMealsProvider = useCaseGetRecMealsProvider;
    this.useCaseGetVoiceMsgCacheProvider = useCaseGetVoiceMsgCacheProvider;
    this.useCaseGetVoiceRegizeProvider = useCaseGetVoiceRegizeProvider;
    this.useCaseDietInputDetailProvider = useCaseDietInputDetailProvider;
    this.useCaseAIKnowYouProvider = useCaseAIKnowYouProvider;
  }

  /**
   * Static factory with the same parameters as the constructor and no extra work.
   */
  public static MembersInjector<DietViewModel> create(
      Provider<UseCaseGetIntake> useCaseGetIntakeProvider,
      Provider<UseCaseGetIntakeTopLevel> useCaseGetIntakeTopLevelProvider,
      Provider<UseCaseGetRecMeals> useCaseGetRecMealsProvider,
      Provider<UseCaseGetVoiceMsgCache> useCaseGetVoiceMsgCacheProvider,
      Provider<UseCaseGetVoiceRegize> useCaseGetVoiceRegizeProvider,
      Provider<UseCaseDietInputDetail> useCaseDietInputDetailProvider,
      Provider<UseCaseAIKnowYou> useCaseAIKnowYouProvider) {
    return new DietViewModel_MembersInjector(useCaseGetIntakeProvider, useCaseGetIntakeTopLevelProvider, useCaseGetRecMealsProvider, useCaseGetVoiceMsgCacheProvider, useCaseGetVoiceRegizeProvider, useCaseDietInputDetailProvider, useCaseAIKnowYouProvider);
  }

  @Override
  public void injectMembers(DietViewModel instance) {
    // Each get() runs once per injected instance; whether two view models share a use case depends
    // on what the provider returns.
    injectUseCaseGetIntake(instance, useCaseGetIntakeProvider.get());
    injectUseCaseGetIntakeTopLevel(instance, useCaseGetIntakeTopLevelProvider.get());
    injectUseCaseGetRecMeals(instance, useCaseGetRecMealsProvider.get());
    injectUseCaseGetVoiceMsgCache(instance, useCaseGetVoiceMsgCacheProvider.get());
    injectUseCaseGetVoiceRegize(instance, useCaseGetVoiceRegizeProvider.get());
    injectUseCaseDietInputDetail(instance, useCaseDietInputDetailProvider.get());
    // All seven fields are set before the view model constructor continues past its inject call.
    injectUseCaseAIKnowYou(instance, useCaseAIKnowYouProvider.get());
  }

  /**
   * Plain field assignment; a second call replaces the earlier use case.
   */
  public static void injectUseCaseGetIntake(DietViewModel instance,
      UseCaseGetIntake useCaseGetIntake) {
    instance.useCaseGetIntake = useCaseGetIntake;
  }

  public static void injectUseCaseGetIntakeTopLevel(DietViewModel instance,
      UseCaseGetIntakeTopLevel useCaseGetIntakeTopLevel) {
    instance.useCaseGetIntakeTopLevel = useCaseGetIntakeTopLevel;
  }

  /**
   * Recommendation use case, used by getFoodRecMeals for every meal type.
   */
  public static void injectUseCaseGetRecMeals(DietViewModel instance,
      UseCaseGetRecMeals useCaseGetRecMeals) {
    instance.useCaseGetRecMeals = useCaseGetRecMeals;
  }

  /**
   * Cached-message use case, which the view model disposes after each load.
   */
  public static void injectUseCaseGetVoiceMsgCache(DietViewModel instance,
      UseCaseGetVoiceMsgCache useCaseGetVoiceMsgCache) {
    instance.useCaseGetVoiceMsgCache = useCaseGetVoiceMsgCache;
  }

  public static void injectUseCaseGetVoiceRegize(DietViewModel instance,
      UseCaseGetVoiceRegize useCaseGetVoiceRegize) {
    instance.useCaseGetVoiceRegize = useCaseGetVoiceRegize;
  }

  /**
   * Input-detail use case, which the view model also disposes after each request.
   */
  public static void injectUseCaseDietInputDetail(DietViewModel instance,
      UseCaseDietInputDetail useCaseDietInputDetail) {
    instance.useCaseDietInputDetail = useCaseDietInputDetail;
  }

  public static void injectUseCaseAIKnowYou(DietViewModel instance,
      UseCaseAIKnowYou useCaseAIKnowYou) {
    instance.useCaseAIKnowYou = useCaseAIKnowYou;
  }
}
