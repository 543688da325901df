/*
 * Provides UseCaseGetPostDetail for DI, injecting the circle repository through the constructor
 * and then again into the public field.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetPostDetail_Factory implements Factory<UseCaseGetPostDetail> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetPostDetail_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetPostDetail get() {
    // Because injectRepository runs second, the field ends up with the second provider value. This
    // matters only if the provider hands out new objects.
    UseCaseGetPostDetail instance = new UseCaseGetPostDetail(repositoryProvider.get());
    UseCaseGetPostDetail_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetPostDetail_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetPostDetail_Factory(repositoryProvider);
  }

  public static UseCaseGetPostDetail newInstance(ICircleRepository repository) {
    return new UseCaseGetPostDetail(repository);
  }
}
