/*
 * Builds UseCaseMyCommentToOthers objects for Dagger from a Provider of ICircleRepository. get()
 * pulls one repository for the constructor and another for field injection through
 * UseCaseMyCommentToOthers_MembersInjector. create wraps a provider in a new factory. newInstance
 * builds from a given repository without the injection step.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseMyCommentToOthers_Factory implements Factory<UseCaseMyCommentToOthers> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseMyCommentToOthers_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UseCaseMyCommentToOthers get() {
        UseCaseMyCommentToOthers instance = new UseCaseMyCommentToOthers(repositoryProvider.get());
        // The value fetched here overwrites the constructor's repository, so this second provider
        // result is the one the use case keeps.
        UseCaseMyCommentToOthers_MembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static UseCaseMyCommentToOthers_Factory create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseMyCommentToOthers_Factory(repositoryProvider);
    }

    public static UseCaseMyCommentToOthers newInstance(ICircleRepository repository) {
        return new UseCaseMyCommentToOthers(repository);
    }
}
