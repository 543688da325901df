/*
 * Creates UseCaseDietInputDetail objects that use an IDeitRepository. get builds the use case
 * through newInstance with one provider value, then sets its public repository field again through
 * UseCaseDietInputDetail_MembersInjector. The provider is therefore called twice for each object,
 * and the field ends up with the second value.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseDietInputDetail_Factory implements Factory<UseCaseDietInputDetail> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCaseDietInputDetail_Factory(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCaseDietInputDetail get() {
    UseCaseDietInputDetail instance = newInstance(repositoryProvider.get());
    UseCaseDietInputDetail_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCaseDietInputDetail_Factory create(Provider<IDeitRepository> repositoryProvider) {
    return new UseCaseDietInputDetail_Factory(repositoryProvider);
  }

  public static UseCaseDietInputDetail newInstance(IDeitRepository repository) {
    return new UseCaseDietInputDetail(repository);
  }
}
