/*
 * Produces UseCaseDeleteComment objects. get builds one with a repository from the provider, then
 * sets the repository field again through UseCaseDeleteComment_MembersInjector. Each get therefore
 * calls the provider twice, and the field keeps the second result. create wraps a provider, and
 * newInstance builds without the field step.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseDeleteComment_Factory implements Factory<UseCaseDeleteComment> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseDeleteComment_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseDeleteComment get() {
    UseCaseDeleteComment instance = newInstance(repositoryProvider.get());
    UseCaseDeleteComment_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseDeleteComment_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseDeleteComment_Factory(repositoryProvider);
  }

  public static UseCaseDeleteComment newInstance(ICircleRepository repository) {
    return new UseCaseDeleteComment(repository);
  }
}
