/*
 * Assigns the public repository field of an existing UseCaseGetRecmandCircles. injectMembers takes
 * one value from the held provider per call. UseCaseGetRecmandCircles_Factory calls the static
 * injectRepository right after the constructor, so the field is set a second time.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetRecmandCircles_MembersInjector implements MembersInjector<UseCaseGetRecmandCircles> {

    private Provider<ICircleRepository> repositoryProvider;

    public UseCaseGetRecmandCircles_MembersInjector(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseGetRecmandCircles> create(Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseGetRecmandCircles_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseGetRecmandCircles instance) {
        injectRepository(instance, repositoryProvider.get());
    }


    /**
     * Overwrites whatever the constructor stored, with no null check on either argument.
     */
    public static void injectRepository(UseCaseGetRecmandCircles instance, ICircleRepository repository) {
        instance.repository = repository;
    }
}
