/*
 * Assigns the circle repository to the public field of a UseCaseUserPublishList that is already
 * built. injectMembers draws a fresh value from the stored Provider each time. The static
 * injectRepository takes the repository directly, and it is the form the factory uses after
 * construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseUserPublishList_MembersInjector
        implements MembersInjector<UseCaseUserPublishList> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseUserPublishList_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseUserPublishList> create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseUserPublishList_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseUserPublishList instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(
            UseCaseUserPublishList instance, ICircleRepository repository) {
        // This overwrites whatever the constructor stored, so the last injection wins.
        instance.repository = repository;
    }
}
