/*
 * Puts an ICircleRepository into the public repository field of a UseCaseComment. injectMembers
 * draws one value from the stored provider per call and passes it to the static injectRepository.
 * UseCaseComment_Factory also calls injectRepository directly after building the use case.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseComment_MembersInjector implements MembersInjector<UseCaseComment> {
  private final Provider<ICircleRepository> repositoryProvider;

  public UseCaseComment_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseComment> create(Provider<ICircleRepository> repositoryProvider) {
    return new UseCaseComment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseComment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UseCaseComment instance, ICircleRepository repository) {
    instance.repository = repository;
  }
}
