/*
 * Fills the public mRepository field of an already built UseCaseAuthorizedGetStatus from a
 * provider, as Dagger's member-injection step.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IAuthorizedRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseAuthorizedGetStatus_MembersInjector
    implements MembersInjector<UseCaseAuthorizedGetStatus> {
  private final Provider<IAuthorizedRepository> mRepositoryProvider;

  public UseCaseAuthorizedGetStatus_MembersInjector(
      Provider<IAuthorizedRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseAuthorizedGetStatus instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static MembersInjector<UseCaseAuthorizedGetStatus> create(
      Provider<IAuthorizedRepository> mRepositoryProvider) {
    return new UseCaseAuthorizedGetStatus_MembersInjector(mRepositoryProvider);
  }

  /**
   * Static, so the factory can assign the field directly without creating an injector. It
   * overwrites whatever the constructor stored, and a null argument is stored as is.
   */
  public static void injectMRepository(
      UseCaseAuthorizedGetStatus instance, IAuthorizedRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
