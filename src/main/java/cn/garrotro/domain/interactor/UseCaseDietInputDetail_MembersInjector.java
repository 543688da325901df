/*
 * Fills the repository field of a UseCaseDietInputDetail after construction. injectMembers asks
 * the provider for one IDeitRepository on each call and passes it to the static injectRepository,
 * which other generated code can also call directly with a repository it already holds.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseDietInputDetail_MembersInjector implements MembersInjector<UseCaseDietInputDetail> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseDietInputDetail_MembersInjector(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseDietInputDetail> create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseDietInputDetail_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseDietInputDetail instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseDietInputDetail instance, IDeitRepository repository) {
    // This is a direct field write, so repository must stay non-private and reachable from this
    // package.
    instance.repository = repository;
  }
}
