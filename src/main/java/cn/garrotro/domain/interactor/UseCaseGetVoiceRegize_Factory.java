/*
 * Builds UseCaseGetVoiceRegize instances from a provider of IDeitRepository. get() requests the
 * provider twice, once for the constructor and once for injectRepository, so the field ends up
 * with the later value. newInstance uses only the repository passed in.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetVoiceRegize_Factory implements Factory<UseCaseGetVoiceRegize>{

    private Provider<IDeitRepository> provider ;

    public UseCaseGetVoiceRegize_Factory(Provider<IDeitRepository> provider) {
        this.provider = provider;
    }

    public static UseCaseGetVoiceRegize_Factory create(Provider<IDeitRepository> provider){
        return new UseCaseGetVoiceRegize_Factory(provider);
    }

    public static UseCaseGetVoiceRegize newInstance(IDeitRepository repository){
        return new UseCaseGetVoiceRegize(repository);
    }

    @Override
    public UseCaseGetVoiceRegize get() {
        UseCaseGetVoiceRegize useCaseGetVoiceRegize = new UseCaseGetVoiceRegize(provider.get());
        UseCaseGetVoiceRegize_MembersInjector.injectRepository(useCaseGetVoiceRegize,provider.get());
        return useCaseGetVoiceRegize;
    }
}
