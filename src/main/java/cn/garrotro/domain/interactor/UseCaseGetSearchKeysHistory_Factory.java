/*
 * Builds UseCaseGetSearchKeysHistory instances from a provider of ICircleRepository. newInstance
 * uses a repository the caller passes in, while get() takes one provider value for the constructor
 * and then a second for the public field through UseCaseGetSearchKeysHistory_MembersInjector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetSearchKeysHistory_Factory implements Factory<UseCaseGetSearchKeysHistory>{

    private Provider<ICircleRepository> repositoryProvider;

    public UseCaseGetSearchKeysHistory_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static UseCaseGetSearchKeysHistory_Factory create(Provider<ICircleRepository> repositoryProvider){
        return new UseCaseGetSearchKeysHistory_Factory(repositoryProvider);
    }

    public static UseCaseGetSearchKeysHistory newInstance(ICircleRepository repository){
        return new UseCaseGetSearchKeysHistory(repository);
    }

    @Override
    public UseCaseGetSearchKeysHistory get() {
        UseCaseGetSearchKeysHistory useCaseGetSearchKeysHistory = new UseCaseGetSearchKeysHistory(repositoryProvider.get());
        // Sets the field again with a second provider value, overwriting the one the constructor
        // stored.
        UseCaseGetSearchKeysHistory_MembersInjector.injectRepository(useCaseGetSearchKeysHistory, repositoryProvider.get());
        return useCaseGetSearchKeysHistory;
    }
}
