/*
 * Assigns the package-private repository field of an existing UseCaseHudongComments. injectMembers
 * pulls one provider value per call. UseCaseHudongComments_Factory calls the static
 * injectRepository after construction, overwriting the constructor's value.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseHudongComments_MembersInjector implements MembersInjector<UseCaseHudongComments> {

    private Provider<ICircleRepository> provider;

    public UseCaseHudongComments_MembersInjector(Provider<ICircleRepository> provider) {
        this.provider = provider;
    }

    public static MembersInjector<UseCaseHudongComments> create(Provider<ICircleRepository> provider){
        return new UseCaseHudongComments_MembersInjector(provider);
    }

    @Override
    public void injectMembers(UseCaseHudongComments instance) {
        injectRepository(instance,provider.get());
    }

    public static void injectRepository(UseCaseHudongComments useCaseHudongComments , ICircleRepository repository){
        useCaseHudongComments.repository = repository;
    }
}
