/*
 * Sets the public repository field on an existing UseCaseMyCommentToOthers. injectMembers fetches
 * a repository from the provider each time and passes it to the static injectRepository. The
 * factory reuses that static method after constructing the object.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseMyCommentToOthers_MembersInjector
        implements MembersInjector<UseCaseMyCommentToOthers> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseMyCommentToOthers_MembersInjector(
            Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseMyCommentToOthers> create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseMyCommentToOthers_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseMyCommentToOthers instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(UseCaseMyCommentToOthers instance,
                                        ICircleRepository repository) {
        // A plain overwrite: the last repository assigned wins, and null is stored as given.
        instance.repository = repository;
    }
}
