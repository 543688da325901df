/*
 * Builds UseCaseCIrcleBanner for Dagger: the constructor receives one repository, and the members
 * injector then sets the repository field.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseCIrcleBanner_Factory implements Factory<UseCaseCIrcleBanner> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseCIrcleBanner_Factory(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseCIrcleBanner get() {
    // A second provider.get() follows for the field injection. If the provider is not scoped, the
    // constructor's instance is replaced by a new one.
    UseCaseCIrcleBanner instance = new UseCaseCIrcleBanner(repositoryProvider.get());
    UseCaseCIrcleBanner_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseCIrcleBanner_Factory create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseCIrcleBanner_Factory(repositoryProvider);
  }

  /** Proxies to {@link UseCaseCIrcleBanner#UseCaseCIrcleBanner(ICircleRepository)} */
  public static UseCaseCIrcleBanner newInstance(ICircleRepository repository) {
    return new UseCaseCIrcleBanner(repository);
  }
}
