/*
 * Sets the public repository field of an existing UseCaseSportData from a Provider of
 * ISportRepository. The factory calls the static injectRepository right after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSportData_MembersInjector
    implements MembersInjector<UseCaseSportData> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportData_MembersInjector(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseSportData> create(
      Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportData_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseSportData instance) {
    // Queries the provider on every call and overwrites the field.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseSportData instance, ISportRepository repository) {
    // Needs the field to be non-final and accessible from this package.
    instance.repository = repository;
  }
}
