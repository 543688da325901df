/*
 * Builds UseCaseCollectPost objects. get constructs one with a repository from the provider, then
 * sets the public repository field again through UseCaseCollectPost_MembersInjector. create builds
 * the factory from a provider, and newInstance builds the use case straight from a repository.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseCollectPost_Factory implements Factory<UseCaseCollectPost> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCollectPost_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseCollectPost get() {
    UseCaseCollectPost instance = newInstance(repositoryProvider.get());
    // This second provider call decides the field's final value, replacing the one given to the
    // constructor.
    UseCaseCollectPost_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseCollectPost_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCollectPost_Factory(repositoryProvider);
  }

  public static UseCaseCollectPost newInstance(ICircleRepository repository) {
    return new UseCaseCollectPost(repository);
  }
}
