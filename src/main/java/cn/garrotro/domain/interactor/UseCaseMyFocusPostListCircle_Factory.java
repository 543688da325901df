/*
 * Builds UseCaseMyFocusPostListCircle objects for Dagger from a Provider of ICircleRepository.
 * get() calls the provider twice: once for the constructor and once for injectCircleRepository,
 * which writes the public circleRepository field. create wraps a provider in a new factory.
 * newInstance calls only the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseMyFocusPostListCircle_Factory implements Factory<UseCaseMyFocusPostListCircle> {
  private final Provider<ICircleRepository> circleRepositoryProvider;

  public UseCaseMyFocusPostListCircle_Factory(Provider<ICircleRepository> circleRepositoryProvider) {
    this.circleRepositoryProvider = circleRepositoryProvider;
  }

  @Override
  public UseCaseMyFocusPostListCircle get() {  
    UseCaseMyFocusPostListCircle instance = new UseCaseMyFocusPostListCircle(circleRepositoryProvider.get());
    // The repository from this second call replaces the one given to the constructor. The two are
    // the same object only if the provider returns a shared instance.
    UseCaseMyFocusPostListCircle_MembersInjector.injectCircleRepository(instance, circleRepositoryProvider.get());
    return instance;
  }

  public static UseCaseMyFocusPostListCircle_Factory create(Provider<ICircleRepository> circleRepositoryProvider) {  
    return new UseCaseMyFocusPostListCircle_Factory(circleRepositoryProvider);
  }
  
  public static UseCaseMyFocusPostListCircle newInstance(ICircleRepository circleRepository) {  
    return new UseCaseMyFocusPostListCircle(circleRepository);
  }
}
