/*
 * Fills the three use-case fields of an existing UserCenterModelNew as a Dagger MembersInjector.
 * The constructor, or the static create factory, stores one Provider per dependency. injectMembers
 * then asks each provider for an instance and hands it to the matching static setter, which writes
 * it straight into the model's field. The static setters can also be called on their own to set
 * one field without the others.
 */
package cn.garrotro.miao.business.usercenter.model;

import cn.garrotro.domain.interactor.UseCaseUserCancelAccount;
import cn.garrotro.domain.interactor.UseCaseUserCenterAccountInfo;
import cn.garrotro.domain.interactor.UseCaseUserGetVerificationCode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterModelNew_MembersInjector implements MembersInjector<UserCenterModelNew> {
  private final Provider<UseCaseUserCenterAccountInfo> accountInfoProvider;

  private final Provider<UseCaseUserCancelAccount> cancelAccountProvider;

  private final Provider<UseCaseUserGetVerificationCode> verificationCodeProvider;

  public UserCenterModelNew_MembersInjector(
      Provider<UseCaseUserCenterAccountInfo> accountInfoProvider,
      Provider<UseCaseUserCancelAccount> cancelAccountProvider,
      Provider<UseCaseUserGetVerificationCode> verificationCodeProvider) {
    this.accountInfoProvider = accountInfoProvider;
    this.cancelAccountProvider = cancelAccountProvider;
    this.verificationCodeProvider = verificationCodeProvider;
  }

  /**
   * Builds the same injector as the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<UserCenterModelNew> create(
      Provider<UseCaseUserCenterAccountInfo> accountInfoProvider,
      Provider<UseCaseUserCancelAccount> cancelAccountProvider,
      Provider<UseCaseUserGetVerificationCode> verificationCodeProvider) {
    return new UserCenterModelNew_MembersInjector(
        accountInfoProvider, cancelAccountProvider, verificationCodeProvider);
  }

  @Override
  public void injectMembers(UserCenterModelNew instance) {
    // Each injectMembers call invokes get() on all three providers, in this order: account info,
    // cancel account, verification code. Whether each call returns a fresh instance or a shared
    // one depends on how that provider is bound.
    injectUseCaseUserCenterAccountInfo(instance, accountInfoProvider.get());
    injectUseCaseCancelAccount(instance, cancelAccountProvider.get());
    injectUseCaseUserGetVerificationCode(instance, verificationCodeProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package, and any value
   * already there is overwritten.
   */
  public static void injectUseCaseUserCenterAccountInfo(
      UserCenterModelNew instance, UseCaseUserCenterAccountInfo useCaseUserCenterAccountInfo) {
    instance.useCaseUserCenterAccountInfo = useCaseUserCenterAccountInfo;
  }

  public static void injectUseCaseCancelAccount(
      UserCenterModelNew instance, UseCaseUserCancelAccount useCaseCancelAccount) {
    instance.useCaseCancelAccount = useCaseCancelAccount;
  }

  public static void injectUseCaseUserGetVerificationCode(
      UserCenterModelNew instance,
      UseCaseUserGetVerificationCode useCaseUserGetVerificationCode) {
    instance.useCaseUserGetVerificationCode = useCaseUserGetVerificationCode;
  }
}
