/*
 * Sets the public repository field of a UseCaseHudongLikeList that already exists. injectMembers
 * takes one repository from the provider on each call and passes it to the static
 * injectRepository. UseCaseHudongLikeList_Factory.get calls that static method directly with its
 * own value.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseHudongLikeList_MembersInjector
        implements MembersInjector<UseCaseHudongLikeList> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseHudongLikeList_MembersInjector(
            Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseHudongLikeList> create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseHudongLikeList_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseHudongLikeList instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(UseCaseHudongLikeList instance,
                                        ICircleRepository repository) {
        // A plain assignment: the last call wins, and null is stored as given.
        instance.repository = repository;
    }
}
