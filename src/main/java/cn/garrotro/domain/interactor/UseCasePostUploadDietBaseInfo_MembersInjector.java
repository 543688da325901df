/*
 * Assigns the repository field of an existing UseCasePostUploadDietBaseInfo. The value comes
 * either from the held provider in injectMembers or from the caller in the static
 * injectRepository, which the factory uses after calling the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCasePostUploadDietBaseInfo_MembersInjector
    implements MembersInjector<UseCasePostUploadDietBaseInfo> {
  private final Provider<IDeitRepository> repositoryProvider;

  public UseCasePostUploadDietBaseInfo_MembersInjector(
      Provider<IDeitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(UseCasePostUploadDietBaseInfo instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static MembersInjector<UseCasePostUploadDietBaseInfo> create(
      Provider<IDeitRepository> repositoryProvider) {
    return new UseCasePostUploadDietBaseInfo_MembersInjector(repositoryProvider);
  }

  public static void injectRepository(
      UseCasePostUploadDietBaseInfo instance, IDeitRepository repository) {
    // Overwrites whatever the constructor stored in the public field.
    instance.repository = repository;
  }
}
