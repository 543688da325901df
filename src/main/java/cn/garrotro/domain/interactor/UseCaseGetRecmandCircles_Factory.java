/*
 * Builds UseCaseGetRecmandCircles instances from a provider of ICircleRepository. get() asks the
 * provider once for the constructor and again for injectRepository, so the public field ends up
 * holding the second value; if the provider returns a new object on each call, the constructor's
 * value is replaced by a different one.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseGetRecmandCircles_Factory implements Factory<UseCaseGetRecmandCircles> {

    private Provider<ICircleRepository> repositoryProvider ;

    public UseCaseGetRecmandCircles_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static UseCaseGetRecmandCircles_Factory create(Provider<ICircleRepository> respositoryProvider) {
        return new UseCaseGetRecmandCircles_Factory(respositoryProvider);
    }

    /**
     * Uses the repository the caller passes in, with no provider call and no field injection
     * afterwards.
     */
    public static UseCaseGetRecmandCircles newInstance(ICircleRepository respository) {
        return new UseCaseGetRecmandCircles(respository);
    }

    @Override
    public UseCaseGetRecmandCircles get() {
        UseCaseGetRecmandCircles instance = new UseCaseGetRecmandCircles(repositoryProvider.get());
        UseCaseGetRecmandCircles_MembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }
}
