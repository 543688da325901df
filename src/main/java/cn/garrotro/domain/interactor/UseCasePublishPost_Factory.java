/*
 * Provides UseCasePublishPost objects for injection. get() constructs one with a repository from
 * the held provider and then assigns the field again through the members injector, while
 * newInstance uses a caller-supplied repository.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCasePublishPost_Factory implements Factory<UseCasePublishPost> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCasePublishPost_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCasePublishPost get() {
    UseCasePublishPost instance = new UseCasePublishPost(repositoryProvider.get());
    // Fetches the repository again for the field, so the field holds this second result.
    UseCasePublishPost_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCasePublishPost_Factory create(
      Provider<ICircleRepository> repositoryProvider) {
    return new UseCasePublishPost_Factory(repositoryProvider);
  }

  /**
   * Skips both the provider and the field assignment.
   */
  public static UseCasePublishPost newInstance(ICircleRepository repository) {
    return new UseCasePublishPost(repository);
  }
}
