/*
 * Supplies Dagger with UseCaseSharePostArchive instances built from a Provider of
 * ICircleRepository. get() runs the constructor through newInstance, then sets the repository
 * field again through UseCaseSharePostArchive_MembersInjector before returning.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSharePostArchive_Factory implements Factory<UseCaseSharePostArchive> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseSharePostArchive_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseSharePostArchive_Factory create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseSharePostArchive_Factory(repositoryProvider);
  }

  public static UseCaseSharePostArchive newInstance(ICircleRepository repository) {
    return new UseCaseSharePostArchive(repository);
  }

  @Override
  public UseCaseSharePostArchive get() {
    // The provider is asked twice, once for the constructor and once for the field. If it hands
    // out a new object per call, the field ends up with the second one.
    UseCaseSharePostArchive instance = newInstance(repositoryProvider.get());
    UseCaseSharePostArchive_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }
}
