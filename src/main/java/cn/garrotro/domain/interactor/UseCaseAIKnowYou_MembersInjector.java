/*
 * Writes an IDeitRepository into the public repository field of an existing UseCaseAIKnowYou.
 * injectMembers takes a value from the provider on each call, and the static injectRepository is
 * the same step the factory runs after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseAIKnowYou_MembersInjector
    implements MembersInjector<UseCaseAIKnowYou> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseAIKnowYou_MembersInjector(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCaseAIKnowYou instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCaseAIKnowYou> create(
      Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseAIKnowYou_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(UseCaseAIKnowYou instance, IDeitRepository repository) {
    // Replaces whatever repository the constructor set.
    instance.repository = repository;
  }
}
