/*
 * Provides UseCaseMyCollectionList objects for Dagger. get() builds the object with one repository
 * from the provider. It then calls the provider again and writes that result into the
 * package-private field through the injector's static method. create wraps a provider, and
 * newInstance calls only the constructor.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.ICircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseMyCollectionList_Factory implements Factory<UseCaseMyCollectionList> {
    private final Provider<ICircleRepository> repositoryProvider;

    public UseCaseMyCollectionList_Factory(Provider<ICircleRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UseCaseMyCollectionList get() {
        UseCaseMyCollectionList instance = new UseCaseMyCollectionList(repositoryProvider.get());
        // This works because the factory shares a package with the field. The repository this call
        // returns is the one executeUseCase will use.
        UseCaseMyCollectionList_MembersInjector.injectRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static UseCaseMyCollectionList_Factory create(
            Provider<ICircleRepository> repositoryProvider) {
        return new UseCaseMyCollectionList_Factory(repositoryProvider);
    }

    public static UseCaseMyCollectionList newInstance(ICircleRepository repository) {
        return new UseCaseMyCollectionList(repository);
    }
}
