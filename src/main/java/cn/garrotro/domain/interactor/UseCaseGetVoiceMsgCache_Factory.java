/*
 * Builds UseCaseGetVoiceMsgCache instances from a provider of IDeitRepository. get() takes one
 * provider value for the constructor and a second for injectRepository, so the public field keeps
 * the second value. newInstance skips both the provider and field injection.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetVoiceMsgCache_Factory implements Factory<UseCaseGetVoiceMsgCache> {

    private Provider<IDeitRepository> provider;

    public UseCaseGetVoiceMsgCache_Factory(Provider<IDeitRepository> provider) {
        this.provider = provider;
    }

    public static UseCaseGetVoiceMsgCache_Factory create(Provider<IDeitRepository> provider){
        return new UseCaseGetVoiceMsgCache_Factory(provider);
    }

    public static UseCaseGetVoiceMsgCache newInstance(IDeitRepository repository){
        return new UseCaseGetVoiceMsgCache(repository);
    }

    @Override
    public UseCaseGetVoiceMsgCache get() {
        UseCaseGetVoiceMsgCache instance = new UseCaseGetVoiceMsgCache(provider.get());
        UseCaseGetVoiceMsgCache_MembersInjector.injectRepository(instance,provider.get());
        return instance;
    }
}
