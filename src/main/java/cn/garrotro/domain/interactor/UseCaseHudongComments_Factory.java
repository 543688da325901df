/*
 * Builds UseCaseHudongComments instances from a provider of ICircleRepository. get() takes one
 * provider value for the constructor and a second for the package-private field through
 * injectRepository, so the field holds the later one. newInstance does neither.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseHudongComments_Factory implements Factory<UseCaseHudongComments>{

    private Provider<ICircleRepository> provider;

    public UseCaseHudongComments_Factory(Provider<ICircleRepository> provider) {
        this.provider = provider;
    }

    public static UseCaseHudongComments_Factory create( Provider<ICircleRepository> provider){
        return new UseCaseHudongComments_Factory(provider);
    }

    public static UseCaseHudongComments newInstance(ICircleRepository repository){
        return new UseCaseHudongComments(repository);
    }

    @Override
    public UseCaseHudongComments get() {
        UseCaseHudongComments useCaseHudongComments = new UseCaseHudongComments(provider.get());
        UseCaseHudongComments_MembersInjector.injectRepository(useCaseHudongComments,provider.get());
        return useCaseHudongComments;
    }
}
