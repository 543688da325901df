/*
 * Builds UseCaseHudongLikeList objects for Dagger from a Provider of ICircleRepository. create
 * wraps a provider in a new factory. newInstance calls only the constructor and skips the field
 * step that get() performs.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHudongLikeList_Factory implements Factory<UseCaseHudongLikeList> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseHudongLikeList_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UseCaseHudongLikeList get() {
        UseCaseHudongLikeList instance = new UseCaseHudongLikeList(repositoryProvider.get());
        // This is a second provider.get() call, and its result overwrites the repository passed to
        // the constructor. If the provider returns a new object on each call, the instance keeps
        // this second one.
        UseCaseHudongLikeList_MembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static UseCaseHudongLikeList_Factory create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseHudongLikeList_Factory(repositoryProvider);
    }

    public static UseCaseHudongLikeList newInstance(ICircleRepository repository) {
        return new UseCaseHudongLikeList(repository);
    }
}
