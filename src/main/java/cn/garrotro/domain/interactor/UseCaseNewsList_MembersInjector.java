/*
 * Fills the repository field of an already built UseCaseNewsList. injectMembers draws the value
 * from the held provider, and the static injectRepository takes one supplied by the caller, as the
 * factory does after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.INewsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseNewsList_MembersInjector implements MembersInjector<UseCaseNewsList> {
  private final Provider<INewsRepository> repositoryProvider;

  public UseCaseNewsList_MembersInjector(Provider<INewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseNewsList instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseNewsList> create(
      Provider<INewsRepository> repositoryProvider) {
    return new UseCaseNewsList_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(
      UseCaseNewsList instance, INewsRepository repository) {
    // Direct assignment that overwrites the value the constructor set, so the public field is
    // needed.
    instance.repository = repository;
  }
}
