/*
 * Sets circleRepository on an existing UseCaseMyFocusPostListCircle. injectMembers pulls one
 * repository from the provider per call and hands it to the static injectCircleRepository.
 * UseCaseMyFocusPostListCircle_Factory.get also calls that method directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseMyFocusPostListCircle_MembersInjector implements MembersInjector<UseCaseMyFocusPostListCircle> {
  private final Provider<ICircleRepository> circleRepositoryProvider;

  public UseCaseMyFocusPostListCircle_MembersInjector(Provider<ICircleRepository> circleRepositoryProvider) {
    this.circleRepositoryProvider = circleRepositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseMyFocusPostListCircle instance) {  
    injectCircleRepository(instance, circleRepositoryProvider.get());
  }

  public static MembersInjector<UseCaseMyFocusPostListCircle> create(Provider<ICircleRepository> circleRepositoryProvider) {  
      return new UseCaseMyFocusPostListCircle_MembersInjector(circleRepositoryProvider);
  }

  public static void injectCircleRepository(UseCaseMyFocusPostListCircle instance, ICircleRepository circleRepository) {  
    // A direct assignment to the public field; it replaces the earlier value and accepts null.
    instance.circleRepository = circleRepository;
  }
}
