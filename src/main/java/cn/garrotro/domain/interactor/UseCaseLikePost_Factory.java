/*
 * Creates UseCaseLikePost objects for Dagger from a Provider of ICircleRepository. In get(), the
 * provider is called once for the constructor and once more for field injection. newInstance skips
 * the field step.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseLikePost_Factory implements Factory<UseCaseLikePost> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseLikePost_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UseCaseLikePost get() {
        UseCaseLikePost instance = new UseCaseLikePost(repositoryProvider.get());
        // The field ends up with this second provider result. A provider that returns one shared
        // repository gives the same object for both calls.
        UseCaseLikePost_MembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static UseCaseLikePost_Factory
    create(Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseLikePost_Factory(repositoryProvider);
    }

    public static UseCaseLikePost newInstance(ICircleRepository repository) {
        return new UseCaseLikePost(repository);
    }
}
