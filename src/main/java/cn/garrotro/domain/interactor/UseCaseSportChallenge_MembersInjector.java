/*
 * Sets the public repository field of an existing UseCaseSportChallenge from a Provider of
 * ISportRepository. The static injectRepository is also called by the factory right after
 * construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSportChallenge_MembersInjector
    implements MembersInjector<UseCaseSportChallenge> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportChallenge_MembersInjector(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseSportChallenge> create(
      Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportChallenge_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseSportChallenge instance) {
    // Pulls from the provider on each call and replaces the field's current value.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseSportChallenge instance, ISportRepository repository) {
    // The direct write needs the field to be non-final and reachable from this package.
    instance.repository = repository;
  }
}
