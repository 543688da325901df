/*
 * Sets the repository field of an existing UseCaseNewsCategorys. injectMembers takes the value
 * from the held provider, while the static injectRepository takes a given repository; the factory
 * also calls injectRepository right after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.INewsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseNewsCategorys_MembersInjector
    implements MembersInjector<UseCaseNewsCategorys> {
  private final Provider<INewsRepository> repositoryProvider;

  public UseCaseNewsCategorys_MembersInjector(Provider<INewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseNewsCategorys instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseNewsCategorys> create(Provider<INewsRepository> repositoryProvider) {
    return new UseCaseNewsCategorys_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(UseCaseNewsCategorys instance, INewsRepository repository) {
    // Writes the field directly, replacing whatever the constructor stored. The field must stay
    // visible to this package for the assignment to compile.
    instance.repository = repository;
  }
}
