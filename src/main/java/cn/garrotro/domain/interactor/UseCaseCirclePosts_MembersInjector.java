/*
 * Writes a provided repository into the public field of an existing UseCaseCirclePosts, either
 * through injectMembers or through the static helper.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseCirclePosts_MembersInjector
    implements MembersInjector<UseCaseCirclePosts> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCirclePosts_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseCirclePosts instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseCirclePosts> create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCirclePosts_MembersInjector(repositoryProvider);
  }

  /**
   * Overwrites the value set in the constructor, with no null check. The factory calls it right
   * after construction.
   */
  public static void injectRepository(
      UseCaseCirclePosts instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
