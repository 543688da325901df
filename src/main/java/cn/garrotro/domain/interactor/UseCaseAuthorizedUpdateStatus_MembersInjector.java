/*
 * Assigns the mRepository field of an existing UseCaseAuthorizedUpdateStatus from a provider,
 * either through injectMembers or through the static helper that the factory calls directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IAuthorizedRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseAuthorizedUpdateStatus_MembersInjector
    implements MembersInjector<UseCaseAuthorizedUpdateStatus> {
  private final Provider<IAuthorizedRepository> mRepositoryProvider;

  public UseCaseAuthorizedUpdateStatus_MembersInjector(
      Provider<IAuthorizedRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseAuthorizedUpdateStatus instance) {
    // Draws a new value from the provider on every call instead of caching one.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static MembersInjector<UseCaseAuthorizedUpdateStatus> create(
      Provider<IAuthorizedRepository> mRepositoryProvider) {
    return new UseCaseAuthorizedUpdateStatus_MembersInjector(mRepositoryProvider);
  }

  /**
   * A plain field write with no checks. It replaces any repository the constructor already set,
   * including with null.
   */
  public static void injectMRepository(
      UseCaseAuthorizedUpdateStatus instance, IAuthorizedRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
