/*
 * Supplies Dagger with UseCaseSportCorrect instances from a Provider of ISportRepository. get()
 * constructs through newInstance and then sets the repository field once more through
 * UseCaseSportCorrect_MembersInjector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSportCorrect_Factory implements Factory<UseCaseSportCorrect> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportCorrect_Factory(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseSportCorrect_Factory create(Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportCorrect_Factory(repositoryProvider);
  }

  public static UseCaseSportCorrect newInstance(ISportRepository repository) {
    return new UseCaseSportCorrect(repository);
  }

  @Override
  public UseCaseSportCorrect get() {
    // The provider is called twice, and the field keeps the object from the second call, which
    // matters only if the provider is not scoped to one instance.
    UseCaseSportCorrect instance = newInstance(repositoryProvider.get());
    UseCaseSportCorrect_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }
}
