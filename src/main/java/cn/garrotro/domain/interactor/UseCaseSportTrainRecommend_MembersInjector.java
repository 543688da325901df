/*
 * Writes an ISportRepository from a Provider into the public repository field of an existing
 * UseCaseSportTrainRecommend. The factory calls the static injectRepository directly right after
 * construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseSportTrainRecommend_MembersInjector
    implements MembersInjector<UseCaseSportTrainRecommend> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportTrainRecommend_MembersInjector(
      Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UseCaseSportTrainRecommend> create(
      Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportTrainRecommend_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UseCaseSportTrainRecommend instance) {
    // Asks the provider on each call, replacing whatever the field held.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      UseCaseSportTrainRecommend instance, ISportRepository repository) {
    // The plain assignment requires the field to remain non-final and package-visible.
    instance.repository = repository;
  }
}
