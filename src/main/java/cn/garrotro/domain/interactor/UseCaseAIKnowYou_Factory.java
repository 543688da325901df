/*
 * Dagger factory for UseCaseAIKnowYou. get passes the diet repository to the constructor and then
 * injects it again into the public field, while newInstance uses the constructor alone.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseAIKnowYou_Factory implements Factory<UseCaseAIKnowYou> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseAIKnowYou_Factory(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseAIKnowYou get() {
    UseCaseAIKnowYou instance = new UseCaseAIKnowYou(repositoryProvider.get());
    // The provider is called a second time. If it returns a new instance on each call, this one
    // replaces the instance given to the constructor.
    UseCaseAIKnowYou_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseAIKnowYou_Factory create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseAIKnowYou_Factory(repositoryProvider);
  }

  /**
   * No field injection happens here.
   */
  public static UseCaseAIKnowYou newInstance(IDeitRepository repository) {
    return new UseCaseAIKnowYou(repository);
  }
}
