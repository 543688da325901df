/*
 * Produces UseCaseSearchUserCircle objects for injection. get() constructs one with a
 * provider-supplied repository and then assigns the field again through the members injector.
 * newInstance takes a repository from the caller instead.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSearchUserCircle_Factory implements Factory<UseCaseSearchUserCircle> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseSearchUserCircle_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseSearchUserCircle get() {
    UseCaseSearchUserCircle instance = new UseCaseSearchUserCircle(repositoryProvider.get());
    // Calls the provider once more; the field ends with this second result.
    UseCaseSearchUserCircle_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseSearchUserCircle_Factory create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseSearchUserCircle_Factory(repositoryProvider);
  }

  public static UseCaseSearchUserCircle newInstance(ICircleRepository repository) {
    return new UseCaseSearchUserCircle(repository);
  }
}
