/*
 * Injects the repository field of an already constructed UseCaseCircleBaseInfo from a provider.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseCircleBaseInfo_MembersInjector
    implements MembersInjector<UseCaseCircleBaseInfo> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCircleBaseInfo_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseCircleBaseInfo instance) {
    // Draws a fresh value from the provider on every call.
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseCircleBaseInfo> create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCircleBaseInfo_MembersInjector(repositoryProvider);
  }

  /**
   * Shared by injectMembers and the factory's get(). It replaces the constructor's value with
   * whatever is passed, null included.
   */
  public static void injectRepository(
      UseCaseCircleBaseInfo instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
