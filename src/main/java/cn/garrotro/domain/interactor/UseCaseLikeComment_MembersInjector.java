/*
 * Fills the public repository field of an existing UseCaseLikeComment. injectMembers fetches a
 * repository from the provider each time it runs and passes it to the static injectRepository.
 * UseCaseLikeComment_Factory.get also calls that method right after the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseLikeComment_MembersInjector
        implements MembersInjector<UseCaseLikeComment> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseLikeComment_MembersInjector(
            Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseLikeComment> create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseLikeComment_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseLikeComment instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(UseCaseLikeComment instance,
                                        ICircleRepository repository) {
        // The last assignment wins, and a null repository is not rejected.
        instance.repository = repository;
    }
}
