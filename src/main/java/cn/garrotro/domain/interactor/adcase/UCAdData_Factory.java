/*
 * Dagger factory for UCAdData, built over an IAdRepository either through the provider held since
 * create() or directly via newInstance.
 */
package cn.garrotro.domain.interactor.adcase;

import cn.garrotro.domain.repository.IAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UCAdData_Factory implements Factory<UCAdData> {
  private final Provider<IAdRepository> adRepositoryProvider;

  public UCAdData_Factory(Provider<IAdRepository> adRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public UCAdData get() {
    // Gives a fresh UCAdData per call, using whatever repository the provider returns at that
    // moment.
    return new UCAdData(adRepositoryProvider.get());
  }

  public static UCAdData_Factory create(Provider<IAdRepository> adRepositoryProvider) {
    return new UCAdData_Factory(adRepositoryProvider);
  }

  public static UCAdData newInstance(IAdRepository adRepository) {
    return new UCAdData(adRepository);
  }
}
