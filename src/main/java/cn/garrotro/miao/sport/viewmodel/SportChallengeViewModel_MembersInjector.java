/*
 * Fills the public useCaseSportChallenge field of a SportChallengeViewModel for Dagger.
 * injectMembers asks the stored Provider for an instance and hands it to the static
 * injectUseCaseSportChallenge, which does the plain field assignment. That static method can also
 * be called directly with an instance in hand.
 */
package cn.garrotro.miao.sport.viewmodel;

import cn.garrotro.domain.interactor.UseCaseSportChallenge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportChallengeViewModel_MembersInjector implements MembersInjector<SportChallengeViewModel> {
  private final Provider<UseCaseSportChallenge> useCaseSportChallengeProvider;

  public SportChallengeViewModel_MembersInjector(Provider<UseCaseSportChallenge> useCaseSportChallengeProvider) {
    this.useCaseSportChallengeProvider = useCaseSportChallengeProvider;
  }

  public static MembersInjector<SportChallengeViewModel> create(Provider<UseCaseSportChallenge> useCaseSportChallengeProvider) {
    return new SportChallengeViewModel_MembersInjector(useCaseSportChallengeProvider);
  }

  @Override
  public void injectMembers(SportChallengeViewModel instance) {
    // Provider.get() is called once per injectMembers call. Whether it returns a new or shared use
    // case depends on the provider's binding.
    injectUseCaseSportChallenge(instance, useCaseSportChallengeProvider.get());
  }

  public static void injectUseCaseSportChallenge(SportChallengeViewModel instance,
      UseCaseSportChallenge useCaseSportChallenge) {
    instance.useCaseSportChallenge = useCaseSportChallenge;
  }
}
