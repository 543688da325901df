/*
 * Creates UseCaseUserPublishList instances for Dagger from a Provider of the circle repository.
 * get() calls the provider twice, once for the constructor and once for the members injector's
 * static injectRepository. The public field keeps the second value. create and newInstance give
 * static construction paths, one from a Provider and one from a plain repository.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseUserPublishList_Factory
        implements
        Factory<UseCaseUserPublishList> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseUserPublishList_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static UseCaseUserPublishList_Factory create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseUserPublishList_Factory(repositoryProvider);
    }

    public static UseCaseUserPublishList newInstance(ICircleRepository repository) {
        return new UseCaseUserPublishList(repository);
    }

    @Override
    public UseCaseUserPublishList get() {
        // newInstance alone leaves the field as the constructor set it. Only get() adds the field
        // injection that follows.
        UseCaseUserPublishList instance = newInstance(repositoryProvider.get());
        UseCaseUserPublishList_MembersInjector.injectRepository(instance,
                repositoryProvider.get());
        return instance;
    }
}
