/*
 * Writes the four sport use cases into a SportViewModel's public fields through Dagger's
 * MembersInjector contract. Each call to injectMembers asks every provider for a value with get()
 * and hands it to the matching static inject method, in the order data, train, correct, recommend.
 * Whether that value is new or shared depends on the provider passed in.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import cn.garrotro.domain.interactor.UseCaseSportCorrect;
import cn.garrotro.domain.interactor.UseCaseSportData;
import cn.garrotro.domain.interactor.UseCaseSportTrain;
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportViewModel_MembersInjector implements MembersInjector<SportViewModel> {
  private final Provider<UseCaseSportData> sportDataProvider;

  private final Provider<UseCaseSportTrain> sportTrainProvider;

  private final Provider<UseCaseSportCorrect> sportCorrectProvider;

  private final Provider<UseCaseSportTrainRecommend> sportTrainRecommendProvider;

  public SportViewModel_MembersInjector(
      Provider<UseCaseSportData> sportDataProvider,
      Provider<UseCaseSportTrain> sportTrainProvider,
      Provider<UseCaseSportCorrect> sportCorrectProvider,
      Provider<UseCaseSportTrainRecommend> sportTrainRecommendProvider) {
    this.sportDataProvider = sportDataProvider;
    this.sportTrainProvider = sportTrainProvider;
    this.sportCorrectProvider = sportCorrectProvider;
    this.sportTrainRecommendProvider = sportTrainRecommendProvider;
  }

  /**
   * A static factory that does the same as the constructor but returns the object typed as
   * MembersInjector, so callers hold only the interface.
   */
  public static MembersInjector<SportViewModel> create(
      Provider<UseCaseSportData> sportDataProvider,
      Provider<UseCaseSportTrain> sportTrainProvider,
      Provider<UseCaseSportCorrect> sportCorrectProvider,
      Provider<UseCaseSportTrainRecommend> sportTrainRecommendProvider) {
    return new SportViewModel_MembersInjector(
        sportDataProvider, sportTrainProvider, sportCorrectProvider, sportTrainRecommendProvider);
  }

  /**
   * If a provider throws on get(), the assignments after it never run and those fields stay unset.
   */
  @Override
  public void injectMembers(SportViewModel instance) {
    injectUseCaseSportData(instance, sportDataProvider.get());
    injectUseCaseSportTrain(instance, sportTrainProvider.get());
    injectUseCaseSportCorrect(instance, sportCorrectProvider.get());
    injectUseCaseSportTrainRecommend(instance, sportTrainRecommendProvider.get());
  }

  /**
   * A plain field assignment with no null check, usable without an injector instance; it relies on
   * the target field not being private.
   */
  public static void injectUseCaseSportData(
      SportViewModel instance, UseCaseSportData useCaseSportData) {
    instance.useCaseSportData = useCaseSportData;
  }

  public static void injectUseCaseSportTrain(
      SportViewModel instance, UseCaseSportTrain useCaseSportTrain) {
    instance.useCaseSportTrain = useCaseSportTrain;
  }

  public static void injectUseCaseSportCorrect(
      SportViewModel instance, UseCaseSportCorrect useCaseSportCorrect) {
    instance.useCaseSportCorrect = useCaseSportCorrect;
  }

  public static void injectUseCaseSportTrainRecommend(
      SportViewModel instance, UseCaseSportTrainRecommend useCaseSportTrainRecommend) {
    instance.useCaseSportTrainRecommend = useCaseSportTrainRecommend;
  }
}
