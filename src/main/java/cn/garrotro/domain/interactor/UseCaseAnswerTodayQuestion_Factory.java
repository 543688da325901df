/*
 * Builds UseCaseAnswerTodayQuestion instances for Dagger, giving each one a repository taken from
 * the stored provider. Both get() and newInstance() go through the single constructor. Unlike the
 * other factories shown, no member-injection step follows, so the constructor argument is the only
 * way the repository arrives.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IIinfoCollectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseAnswerTodayQuestion_Factory implements Factory<UseCaseAnswerTodayQuestion> {
  private final Provider<IIinfoCollectionRepository> infocolectionRepositoryProvider;

  public UseCaseAnswerTodayQuestion_Factory(
      Provider<IIinfoCollectionRepository> infocolectionRepositoryProvider) {
    this.infocolectionRepositoryProvider = infocolectionRepositoryProvider;
  }

  @Override
  public UseCaseAnswerTodayQuestion get() {
    // Each get() makes a fresh provider.get() call, so whether instances share a repository
    // depends on the provider's own scoping.
    return new UseCaseAnswerTodayQuestion(infocolectionRepositoryProvider.get());
  }

  public static UseCaseAnswerTodayQuestion_Factory create(
      Provider<IIinfoCollectionRepository> infocolectionRepositoryProvider) {
    return new UseCaseAnswerTodayQuestion_Factory(infocolectionRepositoryProvider);
  }

  /** Proxies to {@link UseCaseAnswerTodayQuestion#UseCaseAnswerTodayQuestion(IIinfoCollectionRepository)} */
  public static UseCaseAnswerTodayQuestion newInstance(
      IIinfoCollectionRepository infocolectionRepository) {
    return new UseCaseAnswerTodayQuestion(infocolectionRepository);
  }
}
