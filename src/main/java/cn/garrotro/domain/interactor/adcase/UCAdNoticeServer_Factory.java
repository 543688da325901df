/*
 * Dagger factory that makes UCAdNoticeServer instances from an IAdRepository, taken from the held
 * provider in get() or passed in directly to newInstance.
 */
package cn.garrotro.domain.interactor.adcase;

import cn.garrotro.domain.repository.IAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCAdNoticeServer_Factory implements Factory<UCAdNoticeServer> {
  private final Provider<IAdRepository> adRepositoryProvider;

  public UCAdNoticeServer_Factory(Provider<IAdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public UCAdNoticeServer get() {
    // No instance is kept: every get() builds a new UCAdNoticeServer and calls the repository
    // provider once.
    return new UCAdNoticeServer(adRepositoryProvider.get());
  }

  public static UCAdNoticeServer_Factory create(Provider<IAdRepository> adRepositoryProvider) {
    return new UCAdNoticeServer_Factory(adRepositoryProvider);
  }

  public static UCAdNoticeServer newInstance(IAdRepository adRepository) {
    return new UCAdNoticeServer(adRepository);
  }
}
