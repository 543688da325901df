/*
 * Assigns the public circleRepository field of an existing UseCaseHomePopListCircle. injectMembers
 * takes one value from the held provider per call. The static injectCircleRepository is also
 * called by UseCaseHomePopListCircle_Factory after construction.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseCaseHomePopListCircle_MembersInjector implements MembersInjector<UseCaseHomePopListCircle> {

    private Provider<ICircleRepository> circleRepositoryProvider;

    public UseCaseHomePopListCircle_MembersInjector(Provider<ICircleRepository> circleRepositoryProvider) {
        this.circleRepositoryProvider = circleRepositoryProvider;
    }

    public static MembersInjector<UseCaseHomePopListCircle> create(Provider<ICircleRepository> repositoryProvider){
        return new UseCaseHomePopListCircle_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UseCaseHomePopListCircle instance) {
        injectCircleRepository(instance,circleRepositoryProvider.get());
    }

    /**
     * Plain assignment with no null check, so passing null leaves the use case without a
     * repository for executeUseCase.
     */
    public static void injectCircleRepository(UseCaseHomePopListCircle useCaseHomePopListCircle,ICircleRepository circleRepository){
        useCaseHomePopListCircle.circleRepository = circleRepository;
    }
}
