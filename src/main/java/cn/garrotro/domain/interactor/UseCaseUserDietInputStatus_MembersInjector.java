/*
 * Sets the public repository field of an existing UseCaseUserDietInputStatus. injectMembers takes
 * the value from the stored Provider, and the static injectRepository takes a repository directly.
 * The factory calls the static form right after construction, so that method's signature must stay
 * as it is.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseUserDietInputStatus_MembersInjector
        implements MembersInjector<UseCaseUserDietInputStatus> {
    private final Provider<IDeitRepository> repositoryProvider;

    public UseCaseUserDietInputStatus_MembersInjector(Provider<IDeitRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseUserDietInputStatus> create(
            Provider<IDeitRepository> repositoryProvider) {
        return new UseCaseUserDietInputStatus_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseUserDietInputStatus instance) {
        // The provider is called on each injection, so injecting twice can assign different
        // repositories, depending on the binding.
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(
            UseCaseUserDietInputStatus instance, IDeitRepository repository) {
        instance.repository = repository;
    }
}
