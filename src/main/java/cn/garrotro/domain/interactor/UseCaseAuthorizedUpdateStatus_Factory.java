/*
 * Produces UseCaseAuthorizedUpdateStatus for Dagger by calling the constructor and then injecting
 * the mRepository field. newInstance() offers the constructor step alone.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IAuthorizedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseAuthorizedUpdateStatus_Factory
    implements Factory<UseCaseAuthorizedUpdateStatus> {
  private final Provider<IAuthorizedRepository> mRepositoryProvider;

  public UseCaseAuthorizedUpdateStatus_Factory(Provider<IAuthorizedRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public UseCaseAuthorizedUpdateStatus get() {
    // Each get() draws from the provider twice, here and for the injection below. With an unscoped
    // provider, the field ends up holding the second instance rather than the one given to the
    // constructor.
    UseCaseAuthorizedUpdateStatus instance =
        new UseCaseAuthorizedUpdateStatus(mRepositoryProvider.get());
    UseCaseAuthorizedUpdateStatus_MembersInjector.injectMRepository(
        instance, mRepositoryProvider.get());
    return instance;
  }

  public static UseCaseAuthorizedUpdateStatus_Factory create(
      Provider<IAuthorizedRepository> mRepositoryProvider) {
    return new UseCaseAuthorizedUpdateStatus_Factory(mRepositoryProvider);
  }

  /**
   * Proxies to {@link UseCaseAuthorizedUpdateStatus#UseCaseAuthorizedUpdateStatus(IAuthorizedRepository)}
   */
  public static UseCaseAuthorizedUpdateStatus newInstance(
      IAuthorizedRepository repository) {
    return new UseCaseAuthorizedUpdateStatus(repository);
  }
}
