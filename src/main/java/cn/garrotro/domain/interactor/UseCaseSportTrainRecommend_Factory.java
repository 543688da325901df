/*
 * Supplies Dagger with UseCaseSportTrainRecommend instances from a Provider of ISportRepository.
 * get() constructs through newInstance and then sets the repository field again through
 * UseCaseSportTrainRecommend_MembersInjector, so one object gets two injections of the same
 * dependency.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ISportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseSportTrainRecommend_Factory implements Factory<UseCaseSportTrainRecommend> {
  private final Provider<ISportRepository> repositoryProvider;

  public UseCaseSportTrainRecommend_Factory(Provider<ISportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UseCaseSportTrainRecommend_Factory create(
      Provider<ISportRepository> repositoryProvider) {
    return new UseCaseSportTrainRecommend_Factory(repositoryProvider);
  }

  public static UseCaseSportTrainRecommend newInstance(ISportRepository repository) {
    return new UseCaseSportTrainRecommend(repository);
  }

  @Override
  public UseCaseSportTrainRecommend get() {
    // The provider is asked once per injection. With an unscoped provider, the constructor
    // argument and the final field value can be different objects.
    UseCaseSportTrainRecommend instance = newInstance(repositoryProvider.get());
    UseCaseSportTrainRecommend_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }
}
