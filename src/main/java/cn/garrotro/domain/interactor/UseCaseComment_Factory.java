/*
 * Supplies UseCaseComment objects. get builds one through newInstance with a repository from the
 * provider, then writes the repository field again through UseCaseComment_MembersInjector before
 * returning it. The provider is therefore asked twice for each use case built.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseComment_Factory implements Factory<UseCaseComment> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseComment_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseComment get() {
    UseCaseComment instance = newInstance(repositoryProvider.get());
    // This second provider result overwrites the value the constructor set.
    UseCaseComment_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseComment_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseComment_Factory(repositoryProvider);
  }

  public static UseCaseComment newInstance(ICircleRepository repository) {
    return new UseCaseComment(repository);
  }
}
