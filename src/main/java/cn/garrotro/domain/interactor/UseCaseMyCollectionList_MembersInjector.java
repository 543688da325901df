/*
 * Writes a repository into an existing UseCaseMyCollectionList. injectMembers takes a value from
 * the provider on each call and hands it to injectRepository. The static form lets
 * UseCaseMyCollectionList_Factory reuse the same assignment without holding an injector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseMyCollectionList_MembersInjector
        implements MembersInjector<UseCaseMyCollectionList> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseMyCollectionList_MembersInjector(
            Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseMyCollectionList> create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseMyCollectionList_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseMyCollectionList instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(UseCaseMyCollectionList instance,
                                        ICircleRepository repository) {
        // Writes the package-private field directly, replacing the previous value; null is
        // accepted.
        instance.repository = repository;
    }
}
