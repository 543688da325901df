/*
 * Writes an ICircleRepository from a Provider into the public repository field of an existing
 * UseCaseSharePostArchive. The factory calls the static injectRepository directly right after
 * construction, and injectMembers does the same for instances created elsewhere.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSharePostArchive_MembersInjector
    implements MembersInjector<UseCaseSharePostArchive> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseSharePostArchive_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseSharePostArchive> create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseSharePostArchive_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseSharePostArchive instance) {
    // Asks the provider on every call and overwrites whatever the field already held.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      UseCaseSharePostArchive instance, ICircleRepository repository) {
    // A plain field write, so the field has to stay non-final and visible from this package.
    instance.repository = repository;
  }
}
