/*
 * Assigns the public repository field of an existing UseCaseGetVoiceMsgCache. injectMembers pulls
 * one value from the held provider per call. UseCaseGetVoiceMsgCache_Factory calls the static
 * injectRepository directly after construction, replacing the constructor's value.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetVoiceMsgCache_MembersInjector implements MembersInjector<UseCaseGetVoiceMsgCache> {

    private Provider<IDeitRepository> repositoryProvider;

    public UseCaseGetVoiceMsgCache_MembersInjector(Provider<IDeitRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseGetVoiceMsgCache> create(Provider<IDeitRepository> respositoryProvider) {
        return new UseCaseGetVoiceMsgCache_MembersInjector(respositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseGetVoiceMsgCache instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(UseCaseGetVoiceMsgCache instance, IDeitRepository repository) {
        instance.repository = repository;
    }
}
