/*
 * Fills the public repository field of an existing UseCaseSportCorrect from a Provider of
 * ISportRepository. The factory uses the static injectRepository directly after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSportCorrect_MembersInjector
    implements MembersInjector<UseCaseSportCorrect> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportCorrect_MembersInjector(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseSportCorrect> create(
      Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportCorrect_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseSportCorrect instance) {
    // Asks the provider each time and overwrites the field with its result.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseSportCorrect instance, ISportRepository repository) {
    // Works only while the field stays non-final and visible from this package.
    instance.repository = repository;
  }
}
