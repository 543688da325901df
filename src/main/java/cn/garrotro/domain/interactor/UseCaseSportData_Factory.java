/*
 * Supplies Dagger with UseCaseSportData instances from a Provider of ISportRepository. get()
 * constructs through newInstance, then reassigns the repository field through
 * UseCaseSportData_MembersInjector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSportData_Factory implements Factory<UseCaseSportData> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportData_Factory(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseSportData_Factory create(Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportData_Factory(repositoryProvider);
  }

  public static UseCaseSportData newInstance(ISportRepository repository) {
    return new UseCaseSportData(repository);
  }

  @Override
  public UseCaseSportData get() {
    // Two separate provider calls; if each returns a new repository, the field keeps the second
    // one.
    UseCaseSportData instance = newInstance(repositoryProvider.get());
    UseCaseSportData_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }
}
