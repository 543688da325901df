/*
 * Fills six use-case fields of an IMHealthModel from six Provider objects passed in at
 * construction, following Dagger's MembersInjector contract. create is a static factory that only
 * calls the constructor. Each injectMembers call asks every provider for one value and hands it to
 * a matching static setter, which writes straight into the model's field. The static setters can
 * also be called on their own to set a single field without touching the others.
 */
package cn.garrotro.miao.ui.healthmanager.model;

import cn.garrotro.domain.interactor.HealthManagerInserveListUseCase;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthBuyRecord;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthCollectSync;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthServiceInfo;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthUserInfo;
import cn.garrotro.domain.interactor.imhealth.UseCaseImHealth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IMHealthModel_MembersInjector implements MembersInjector<IMHealthModel> {
  /**
   * Providers are held rather than values, so every injectMembers call draws again from them;
   * whether get returns a new or a shared object depends on how each provider is bound.
   */
  private final Provider<UseCaseImHealth> useCaseImHealthProvider;

  private final Provider<UseCaseHealthBuyRecord> useCaseHealthBuyRecordProvider;

  private final Provider<UseCaseHealthUserInfo> useCaseHealthUserInfoProvider;

  private final Provider<UseCaseHealthServiceInfo> useCaseHealthServiceInfoProvider;

  private final Provider<HealthManagerInserveListUseCase> healthManagerInserveListUseCaseProvider;

  private final Provider<UseCaseHealthCollectSync> useCaseHealthCollectSyncProvider;

  /**
   * Only stores the references; no provider's get runs here, so nothing is resolved until
   * injectMembers is called.
   */
  public IMHealthModel_MembersInjector(Provider<UseCaseImHealth> useCaseImHealthProvider,
      Provider<UseCaseHealthBuyRecord> useCaseHealthBuyRecordProvider,
      Provider<UseCaseHealthUserInfo> useCaseHealthUserInfoProvider,
      Provider<UseCaseHealthServiceInfo> useCaseHealthServiceInfoProvider,
      Provider<HealthManagerInserveListUseCase> healthManagerInserveListUseCaseProvider,
      Provider<UseCaseHealthCollectSync> useCaseHealthCollectSyncProvider) {  
    this.useCaseImHealthProvider = useCaseImHealthProvider;
    this.useCaseHealthBuyRecordProvider = useCaseHealthBuyRecordProvider;
    this.useCaseHealthUserInfoProvider = useCaseHealthUserInfoProvider;
    this.useCaseHealthServiceInfoProvider = useCaseHealthServiceInfoProvider;
    this.healthManagerInserveListUseCaseProvider = healthManagerInserveListUseCaseProvider;
    this.useCaseHealthCollectSyncProvider = useCaseHealthCollectSyncProvider;
  }

  /**
   * Same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<IMHealthModel> create(Provider<UseCaseImHealth> useCaseImHealthProvider, Provider<UseCaseHealthBuyRecord> useCaseHealthBuyRecordProvider, Provider<UseCaseHealthUserInfo> useCaseHealthUserInfoProvider, Provider<UseCaseHealthServiceInfo> useCaseHealthServiceInfoProvider, Provider<HealthManagerInserveListUseCase> healthManagerInserveListUseCaseProvider, Provider<UseCaseHealthCollectSync> useCaseHealthCollectSyncProvider) {  
      return new IMHealthModel_MembersInjector(useCaseImHealthProvider, useCaseHealthBuyRecordProvider, useCaseHealthUserInfoProvider, useCaseHealthServiceInfoProvider, healthManagerInserveListUseCaseProvider, useCaseHealthCollectSyncProvider);
  }

  @Override
  public void injectMembers(IMHealthModel instance) {  
    injectUseCaseImHealth(instance, useCaseImHealthProvider.get());  
    injectUseCaseHealthBuyRecord(instance, useCaseHealthBuyRecordProvider.get());  
    injectUseCaseHealthUserInfo(instance, useCaseHealthUserInfoProvider.get());  
    injectUseCaseHealthServiceInfo(instance, useCaseHealthServiceInfoProvider.get());  
    injectHealthManagerInserveListUseCase(instance, healthManagerInserveListUseCaseProvider.get());  
    // The collect-sync provider fills the model field named useCaseCollectState, through the
    // setter of that name.
    injectUseCaseCollectState(instance, useCaseHealthCollectSyncProvider.get());  
  }

  /**
   * Each setter assigns the field directly with no null check, so a null argument clears the
   * field, and the field must be visible to this class within the package.
   */
  public static void injectUseCaseImHealth(IMHealthModel instance, UseCaseImHealth useCaseImHealth) {
    instance.useCaseImHealth = useCaseImHealth;
  }

  public static void injectUseCaseHealthBuyRecord(IMHealthModel instance, UseCaseHealthBuyRecord useCaseHealthBuyRecord) {
    instance.useCaseHealthBuyRecord = useCaseHealthBuyRecord;
  }

  public static void injectUseCaseHealthUserInfo(IMHealthModel instance, UseCaseHealthUserInfo useCaseHealthUserInfo) {
    instance.useCaseHealthUserInfo = useCaseHealthUserInfo;
  }

  public static void injectUseCaseHealthServiceInfo(IMHealthModel instance, UseCaseHealthServiceInfo useCaseHealthServiceInfo) {
    instance.useCaseHealthServiceInfo = useCaseHealthServiceInfo;
  }

  public static void injectHealthManagerInserveListUseCase(IMHealthModel instance, HealthManagerInserveListUseCase healthManagerInserveListUseCase) {
    instance.healthManagerInserveListUseCase = healthManagerInserveListUseCase;
  }

  public static void injectUseCaseCollectState(IMHealthModel instance, UseCaseHealthCollectSync useCaseCollectState) {
    instance.useCaseCollectState = useCaseCollectState;
  }
}
