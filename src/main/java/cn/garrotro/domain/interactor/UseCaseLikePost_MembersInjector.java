/*
 * Assigns the repository field of an already built UseCaseLikePost. injectMembers asks the
 * provider for a repository on every call and forwards it to the static injectRepository.
 * UseCaseLikePost_Factory calls that method directly.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseLikePost_MembersInjector
        implements MembersInjector<UseCaseLikePost> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseLikePost_MembersInjector(
            Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseLikePost> create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseLikePost_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseLikePost instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(UseCaseLikePost instance,
                                        ICircleRepository repository) {
        // Replaces the constructor's value without checks, so a null repository is stored as
        // given.
        instance.repository = repository;
    }
}
