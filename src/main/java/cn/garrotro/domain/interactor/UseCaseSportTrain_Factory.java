/*
 * Supplies Dagger with UseCaseSportTrain instances from a Provider of ISportRepository. get()
 * constructs through newInstance, then reassigns the repository field through
 * UseCaseSportTrain_MembersInjector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSportTrain_Factory implements Factory<UseCaseSportTrain> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportTrain_Factory(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseSportTrain_Factory create(Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportTrain_Factory(repositoryProvider);
  }

  public static UseCaseSportTrain newInstance(ISportRepository repository) {
    return new UseCaseSportTrain(repository);
  }

  @Override
  public UseCaseSportTrain get() {
    // Two provider calls; the field ends with the second result if the provider yields new objects
    // per call.
    UseCaseSportTrain instance = newInstance(repositoryProvider.get());
    UseCaseSportTrain_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }
}
