/*
 * Assigns the two use-case fields of an AuthorizedViewModule from providers. injectMembers asks
 * each provider for an instance on every call and writes it straight into the public field, while
 * the static inject methods let a caller set one field alone.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import cn.garrotro.domain.interactor.UseCaseAuthorizedGetStatus;
import cn.garrotro.domain.interactor.UseCaseAuthorizedUpdateStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizedViewModule_MembersInjector implements MembersInjector<AuthorizedViewModule> {
  private final Provider<UseCaseAuthorizedGetStatus> useCaseAuthorizedGetStatusProvider;

  private final Provider<UseCaseAuthorizedUpdateStatus> useCaseAuthorizedUpdateStatusProvider;

  /**
   * The providers are only stored here; none is asked for a value until injectMembers runs.
   */
  public AuthorizedViewModule_MembersInjector(
      Provider<UseCaseAuthorizedGetStatus> useCaseAuthorizedGetStatusProvider,
      Provider<UseCaseAuthorizedUpdateStatus> useCaseAuthorizedUpdateStatusProvider) {
    this.useCaseAuthorizedGetStatusProvider = useCaseAuthorizedGetStatusProvider;
    this.useCaseAuthorizedUpdateStatusProvider = useCaseAuthorizedUpdateStatusProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor.
   */
  public static MembersInjector<AuthorizedViewModule> create(
      Provider<UseCaseAuthorizedGetStatus> useCaseAuthorizedGetStatusProvider,
      Provider<UseCaseAuthorizedUpdateStatus> useCaseAuthorizedUpdateStatusProvider) {
    return new AuthorizedViewModule_MembersInjector(useCaseAuthorizedGetStatusProvider, useCaseAuthorizedUpdateStatusProvider);
  }

  @Override
  public void injectMembers(AuthorizedViewModule instance) {
    // Get-status is set before update-status, and each provider's get() runs once per injected
    // instance.
    injectUseCaseAuthorizedGetStatus(instance, useCaseAuthorizedGetStatusProvider.get());
    injectUseCaseAuthorizedUpdateStatus(instance, useCaseAuthorizedUpdateStatusProvider.get());
  }

  /**
   * Direct field write; any use case already in the field is replaced.
   */
  public static void injectUseCaseAuthorizedGetStatus(AuthorizedViewModule instance,
      UseCaseAuthorizedGetStatus useCaseAuthorizedGetStatus) {
    instance.useCaseAuthorizedGetStatus = useCaseAuthorizedGetStatus;
  }

  public static void injectUseCaseAuthorizedUpdateStatus(AuthorizedViewModule instance,
      UseCaseAuthorizedUpdateStatus useCaseAuthorizedUpdateStatus) {
    instance.useCaseAuthorizedUpdateStatus = useCaseAuthorizedUpdateStatus;
  }
}
