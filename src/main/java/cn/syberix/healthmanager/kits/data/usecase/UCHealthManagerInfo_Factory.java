/*
 * Dagger factory for UCHealthManagerInfo. get() pulls a repository from the injected Provider and
 * wraps it in a new use case on every call. The static create and newInstance methods let callers
 * build the factory, or a use case, directly from a provider or repository.
 */
package cn.syberix.healthmanager.kits.data.usecase;

import cn.garrotro.domain.repository.IImHealthReponsitory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCHealthManagerInfo_Factory implements Factory<UCHealthManagerInfo> {
  private final Provider<IImHealthReponsitory> repositoryProvider;

  public UCHealthManagerInfo_Factory(Provider<IImHealthReponsitory> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UCHealthManagerInfo get() {
    return new UCHealthManagerInfo(repositoryProvider.get());
  }

  public static UCHealthManagerInfo_Factory create(
      Provider<IImHealthReponsitory> repositoryProvider) {
    return new UCHealthManagerInfo_Factory(repositoryProvider);
  }

  public static UCHealthManagerInfo newInstance(IImHealthReponsitory repository) {
    return new UCHealthManagerInfo(repository);
  }
}
