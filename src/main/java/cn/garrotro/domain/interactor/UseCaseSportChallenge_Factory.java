/*
 * Supplies Dagger with UseCaseSportChallenge instances from a Provider of ISportRepository. get()
 * builds through the constructor via newInstance, then reassigns the repository field through
 * UseCaseSportChallenge_MembersInjector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSportChallenge_Factory implements Factory<UseCaseSportChallenge> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportChallenge_Factory(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseSportChallenge_Factory create(Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportChallenge_Factory(repositoryProvider);
  }

  public static UseCaseSportChallenge newInstance(ISportRepository repository) {
    return new UseCaseSportChallenge(repository);
  }

  @Override
  public UseCaseSportChallenge get() {
    // Two separate provider calls: the constructor argument comes from the first and the final
    // field value from the second. They differ only if the provider returns a new object per call.
    UseCaseSportChallenge instance = newInstance(repositoryProvider.get());
    UseCaseSportChallenge_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }
}
