/*
 * Creates UseCasePostUploadDietBaseInfo objects for the injector. get() builds one from a
 * provider-supplied repository and then sets the field again through the members injector.
 * newInstance builds one from a repository the caller passes in, skipping both the provider and
 * the field step.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCasePostUploadDietBaseInfo_Factory
  implements Factory<UseCasePostUploadDietBaseInfo> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCasePostUploadDietBaseInfo_Factory(Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UseCasePostUploadDietBaseInfo get() {
    UseCasePostUploadDietBaseInfo instance = new UseCasePostUploadDietBaseInfo(repositoryProvider.get());
    // A second provider call; the field keeps this later result.
    UseCasePostUploadDietBaseInfo_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UseCasePostUploadDietBaseInfo_Factory create(
      Provider<IDeitRepository> repositoryProvider) {
    return new UseCasePostUploadDietBaseInfo_Factory(repositoryProvider);
  }

  public static UseCasePostUploadDietBaseInfo newInstance(
      IDeitRepository repository) {
    return new UseCasePostUploadDietBaseInfo(repository);
  }
}
