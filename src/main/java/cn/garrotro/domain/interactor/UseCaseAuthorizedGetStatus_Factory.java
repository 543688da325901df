/*
 * Creates UseCaseAuthorizedGetStatus for Dagger in two steps: it constructs the object with one
 * repository, then injects mRepository through the members injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IAuthorizedRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseAuthorizedGetStatus_Factory implements Factory<UseCaseAuthorizedGetStatus> {
  private final Provider<IAuthorizedRepository> mRepositoryProvider;

  public UseCaseAuthorizedGetStatus_Factory(Provider<IAuthorizedRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public UseCaseAuthorizedGetStatus get() {
    // The provider is called twice, here and on the next line. The second value overwrites
    // mRepository, so the two match only when the provider returns the same instance each time.
    UseCaseAuthorizedGetStatus instance = new UseCaseAuthorizedGetStatus(mRepositoryProvider.get());
    UseCaseAuthorizedGetStatus_MembersInjector.injectMRepository(instance, mRepositoryProvider.get());
    return instance;
  }

  public static UseCaseAuthorizedGetStatus_Factory create(Provider<IAuthorizedRepository> mRepositoryProvider) {
    return new UseCaseAuthorizedGetStatus_Factory(mRepositoryProvider);
  }

  /** Proxies to {@link UseCaseAuthorizedGetStatus#UseCaseAuthorizedGetStatus(IAuthorizedRepository)} */
  public static UseCaseAuthorizedGetStatus newInstance(
      IAuthorizedRepository repository) {
    return new UseCaseAuthorizedGetStatus(repository);
  }
}
