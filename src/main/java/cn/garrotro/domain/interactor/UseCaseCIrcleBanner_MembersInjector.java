/*
 * Sets the public repository field on an existing UseCaseCIrcleBanner, which Dagger uses after
 * construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseCIrcleBanner_MembersInjector
    implements MembersInjector<UseCaseCIrcleBanner> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCIrcleBanner_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseCIrcleBanner instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseCIrcleBanner> create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCIrcleBanner_MembersInjector(repositoryProvider);
  }

  /**
   * Called directly by the factory as well as by injectMembers. It overwrites the field set in the
   * constructor, without any null check.
   */
  public static void injectRepository(
      UseCaseCIrcleBanner instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
