package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the public repository field of an existing UseCaseGetSearchKeysHistory. injectMembers
 * takes one value from the provider per call. The static injectRepository is also called by
 * UseCaseGetSearchKeysHistory_Factory after construction.
 */
public final class UseCaseGetSearchKeysHistory_MembersInjector implements MembersInjector<UseCaseGetSearchKeysHistory> {

    private Provider<ICircleRepository> provider;

    public UseCaseGetSearchKeysHistory_MembersInjector(Provider<ICircleRepository> provider) {
        this.provider = provider;
    }

    public static MembersInjector<UseCaseGetSearchKeysHistory> create(Provider<ICircleRepository> provider){
        return new UseCaseGetSearchKeysHistory_MembersInjector(provider);
    }

    @Override
    public void injectMembers(UseCaseGetSearchKeysHistory instance) {
        // Each call makes a new provider request, so calling this twice may set a different
        // repository.
        injectRepository(instance,provider.get());
    }

    public static void injectRepository(UseCaseGetSearchKeysHistory useCaseGetSearchKeysHistory, ICircleRepository repository) {
        useCaseGetSearchKeysHistory.repository = repository;
    }
}
