/*
 * Assigns the public repository field of an existing UseCaseGetVoiceRegize. injectMembers fetches
 * one value from the held provider on each call. The static injectRepository is shared with
 * UseCaseGetVoiceRegize_Factory, which calls it after the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetVoiceRegize_MembersInjector implements MembersInjector<UseCaseGetVoiceRegize> {

    private Provider<IDeitRepository> respositoriProvider;

    public UseCaseGetVoiceRegize_MembersInjector(Provider<IDeitRepository> respositoriProvider) {
        this.respositoriProvider = respositoriProvider;
    }

    public static MembersInjector<UseCaseGetVoiceRegize> create(Provider<IDeitRepository> provider){
        return new UseCaseGetVoiceRegize_MembersInjector(provider);
    }


    @Override
    public void injectMembers(UseCaseGetVoiceRegize instance) {
        injectRepository(instance,respositoriProvider.get());
    }

    public static void injectRepository(UseCaseGetVoiceRegize useCaseGetVoiceRegize,IDeitRepository respository){
        useCaseGetVoiceRegize.repository = respository;
    }
}
