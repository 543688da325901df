/*
 * Sets the public repository field of an existing UseCaseSportTrain from a Provider of
 * ISportRepository. The factory calls the static injectRepository right after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSportTrain_MembersInjector
    implements MembersInjector<UseCaseSportTrain> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportTrain_MembersInjector(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseSportTrain> create(
      Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportTrain_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseSportTrain instance) {
    // Asks the provider on every call and overwrites the field.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseSportTrain instance, ISportRepository repository) {
    // Relies on the field being non-final and visible from this package.
    instance.repository = repository;
  }
}
