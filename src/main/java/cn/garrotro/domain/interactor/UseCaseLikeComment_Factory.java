/*
 * Supplies UseCaseLikeComment objects for Dagger, drawing ICircleRepository from a single
 * Provider. create wraps a provider in a factory. newInstance builds the object from the
 * constructor alone.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseLikeComment_Factory implements Factory<UseCaseLikeComment> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseLikeComment_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UseCaseLikeComment get() {
        UseCaseLikeComment instance = new UseCaseLikeComment(repositoryProvider.get());
        // A second provider.get() call sets the public field after construction. Its result
        // replaces the constructor's value.
        UseCaseLikeComment_MembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static UseCaseLikeComment_Factory
    create(Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseLikeComment_Factory(repositoryProvider);
    }

    public static UseCaseLikeComment newInstance(ICircleRepository repository) {
        return new UseCaseLikeComment(repository);
    }
}
