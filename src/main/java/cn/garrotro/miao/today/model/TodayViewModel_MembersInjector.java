/*
 * Fills four use-case fields of a TodayViewModel from Dagger providers. The constructor or create
 * stores one provider per field. injectMembers then asks each provider for an instance and passes
 * it to a static setter that writes the field directly. Each setter can also be called on its own
 * to set a single field.
 */
package cn.garrotro.miao.today.model;

import cn.garrotro.domain.interactor.UseCaseGetIntake;
import cn.garrotro.domain.interactor.UseCaseGetOrSetHealthAddData;
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend;
import cn.garrotro.domain.interactor.UseCaseUserDietInputStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodayViewModel_MembersInjector implements MembersInjector<TodayViewModel> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches from them again;
   * whether that yields a new object depends on the provider's scope.
   */
  private final Provider<UseCaseGetOrSetHealthAddData> healthAddDataProvider;
  private final Provider<UseCaseSportTrainRecommend> sportTrainRecommendProvider;
  private final Provider<UseCaseUserDietInputStatus> dietInputStatusProvider;
  private final Provider<UseCaseGetIntake> intakeProvider;

  public TodayViewModel_MembersInjector(Provider<UseCaseGetOrSetHealthAddData> healthAddDataProvider, Provider<UseCaseSportTrainRecommend> sportTrainRecommendProvider, Provider<UseCaseUserDietInputStatus> dietInputStatusProvider, Provider<UseCaseGetIntake> intakeProvider) {
    this.healthAddDataProvider = healthAddDataProvider;
    this.sportTrainRecommendProvider = sportTrainRecommendProvider;
    this.dietInputStatusProvider = dietInputStatusProvider;
    this.intakeProvider = intakeProvider;
  }

  /**
   * Static factory equal to the constructor; the argument order has to match it.
   */
  public static MembersInjector<TodayViewModel> create(Provider<UseCaseGetOrSetHealthAddData> healthAddDataProvider, Provider<UseCaseSportTrainRecommend> sportTrainRecommendProvider, Provider<UseCaseUserDietInputStatus> dietInputStatusProvider, Provider<UseCaseGetIntake> intakeProvider) {
    return new TodayViewModel_MembersInjector(healthAddDataProvider, sportTrainRecommendProvider, dietInputStatusProvider, intakeProvider);
  }

  @Override
  public void injectMembers(TodayViewModel instance) {
    // Fields are filled in this order, so if a provider throws, the fields before it are set and
    // the rest stay as they were.
    injectUseCaseGetOrSetHealthAddData(instance, healthAddDataProvider.get());
    injectUseCaseSportTrainRecommend(instance, sportTrainRecommendProvider.get());
    injectUseCaseUserDietInputStatus(instance, dietInputStatusProvider.get());
    injectUseCaseGetIntake(instance, intakeProvider.get());
  }

  /**
   * Writes the field directly, so the TodayViewModel fields must not be private for this code to
   * compile.
   */
  public static void injectUseCaseGetOrSetHealthAddData(TodayViewModel instance, UseCaseGetOrSetHealthAddData useCaseGetOrSetHealthAddData) {
    instance.useCaseGetOrSetHealthAddData = useCaseGetOrSetHealthAddData;
  }

  public static void injectUseCaseSportTrainRecommend(TodayViewModel instance, UseCaseSportTrainRecommend useCaseSportTrainRecommend) {
    instance.useCaseSportTrainRecommend = useCaseSportTrainRecommend;
  }

  public static void injectUseCaseUserDietInputStatus(TodayViewModel instance, UseCaseUserDietInputStatus useCaseUserDietInputStatus) {
    instance.useCaseUserDietInputStatus = useCaseUserDietInputStatus;
  }

  public static void injectUseCaseGetIntake(TodayViewModel instance, UseCaseGetIntake useCaseGetIntake) {
    instance.useCaseGetIntake = useCaseGetIntake;
  }
}
