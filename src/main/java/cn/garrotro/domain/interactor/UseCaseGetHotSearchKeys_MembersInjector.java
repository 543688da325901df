/*
 * Sets the repository field of an already built UseCaseGetHotSearchKeys from a Provider. This
 * serves DI code that injects members after the object is constructed.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetHotSearchKeys_MembersInjector implements MembersInjector<UseCaseGetHotSearchKeys> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseGetHotSearchKeys_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseGetHotSearchKeys> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseGetHotSearchKeys_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseGetHotSearchKeys instance) {
    // Pulls one value from the provider per call and hands it to the static setter, which a
    // factory can also call directly.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes the field directly, replacing any repository the instance already holds.
   */
  public static void injectRepository(UseCaseGetHotSearchKeys instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
