/*
 * Builds UseCaseUserDietInputStatus instances for Dagger from a Provider of the diet repository.
 * get() first constructs the use case with one repository from the provider. It then sets the
 * public field with a second provider call, so the field keeps whatever that second get() returns.
 * create and newInstance are static entry points, for callers holding a Provider or a plain
 * repository.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseUserDietInputStatus_Factory
        implements
        Factory<UseCaseUserDietInputStatus> {
    private final Provider<IDeitRepository> repositoryProvider;

    public UseCaseUserDietInputStatus_Factory(Provider<IDeitRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static UseCaseUserDietInputStatus_Factory create(
            Provider<IDeitRepository> repositoryProvider) {
        return new UseCaseUserDietInputStatus_Factory(repositoryProvider);
    }

    public static UseCaseUserDietInputStatus newInstance(IDeitRepository repository) {
        return new UseCaseUserDietInputStatus(repository);
    }

    @Override
    public UseCaseUserDietInputStatus get() {
        // This is the constructor step. The field injection below also runs on every get(), while
        // newInstance on its own skips it.
        UseCaseUserDietInputStatus instance = newInstance(repositoryProvider.get());
        UseCaseUserDietInputStatus_MembersInjector.injectRepository(instance,
                repositoryProvider.get());
        return instance;
    }
}
