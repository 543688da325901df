/*
 * Produces UseCaseGetMyFocusedCircle instances for DI, supplying the circle repository through
 * both the constructor and the package-private field.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetMyFocusedCircle_Factory implements Factory<UseCaseGetMyFocusedCircle> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetMyFocusedCircle_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseGetMyFocusedCircle get() {
    // Two provider reads happen here. The second, written by injectRepository, is the one the
    // field finally holds.
    UseCaseGetMyFocusedCircle instance = new UseCaseGetMyFocusedCircle(repositoryProvider.get());
    UseCaseGetMyFocusedCircle_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseGetMyFocusedCircle_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetMyFocusedCircle_Factory(repositoryProvider);
  }

  /**
   * Builds with the given repository through the constructor only, without field injection.
   */
  public static UseCaseGetMyFocusedCircle newInstance(ICircleRepository repository) {
    return new UseCaseGetMyFocusedCircle(repository);
  }
}
