/*
 * Builds UseCaseHomePopListCircle instances from a provider of ICircleRepository. newInstance uses
 * a caller-supplied repository, and get() constructs and then sets the field through
 * UseCaseHomePopListCircle_MembersInjector.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHomePopListCircle_Factory implements Factory<UseCaseHomePopListCircle>{

    private Provider<ICircleRepository> circleRepositoryProvider;

    public UseCaseHomePopListCircle_Factory(Provider<ICircleRepository> circleRepositoryProvider) {
        this.circleRepositoryProvider = circleRepositoryProvider;
    }

    public static UseCaseHomePopListCircle_Factory create(Provider<ICircleRepository> provider){
        return new UseCaseHomePopListCircle_Factory(provider);
    }

    public static UseCaseHomePopListCircle newInstance(ICircleRepository circleRepository){
        return new UseCaseHomePopListCircle(circleRepository);
    }
    @Override
    public UseCaseHomePopListCircle get() {
        UseCaseHomePopListCircle useCaseHomePopListCircle = new UseCaseHomePopListCircle(circleRepositoryProvider.get());
        // This second provider request replaces the constructor's repository. With an unscoped
        // provider, the two values can be different objects.
        UseCaseHomePopListCircle_MembersInjector.injectCircleRepository(useCaseHomePopListCircle,circleRepositoryProvider.get());
        return useCaseHomePopListCircle;
    }
}
