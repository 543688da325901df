/*
 * Sets the repository field of an existing UseCaseGetRecMeals from a provider of IDeitRepository.
 * injectMembers takes one value from the held provider on each call and passes it to the static
 * injectRepository, which other code can also call directly with a repository it already has.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IDeitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseGetRecMeals_MembersInjector implements MembersInjector<UseCaseGetRecMeals> {

    private Provider<IDeitRepository> repositoryProvider;

    public UseCaseGetRecMeals_MembersInjector(Provider<IDeitRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<UseCaseGetRecMeals> create(Provider<IDeitRepository> repositoryProvider) {
        return new UseCaseGetRecMeals_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseGetRecMeals instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(UseCaseGetRecMeals instance, IDeitRepository respository) {
        instance.repository = respository;
    }

}
