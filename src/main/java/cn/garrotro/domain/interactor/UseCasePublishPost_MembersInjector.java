/*
 * Sets the package-private repository field of an existing UseCasePublishPost. injectMembers takes
 * the value from the held provider, while the static injectRepository takes one from the caller,
 * as the factory does after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCasePublishPost_MembersInjector
    implements MembersInjector<UseCasePublishPost> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCasePublishPost_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCasePublishPost instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCasePublishPost> create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCasePublishPost_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(
      UseCasePublishPost instance, ICircleRepository repository) {
    // Works only because this class shares the package of the field, which has no access modifier.
    instance.repository = repository;
  }
}
