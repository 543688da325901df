/*
 * Supplies UseCaseUserGetVerificationCode instances to Dagger by passing the user center
 * repository from its Provider into the constructor. The diet and publish list factories run a
 * field injection step after construction, but get() here does not. The constructor argument is
 * therefore the only repository the instance receives. create wraps a Provider, and newInstance
 * builds directly from a repository.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.repository.IUserCenterRespository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseUserGetVerificationCode_Factory
        implements
        Factory<UseCaseUserGetVerificationCode> {
    private final Provider<IUserCenterRespository> userCenterRespositoryProvider;

    public UseCaseUserGetVerificationCode_Factory(
            Provider<IUserCenterRespository> userCenterRespositoryProvider) {
        this.userCenterRespositoryProvider = userCenterRespositoryProvider;
    }

    public static UseCaseUserGetVerificationCode_Factory create(
            Provider<IUserCenterRespository> userCenterRespositoryProvider) {
        return new UseCaseUserGetVerificationCode_Factory(userCenterRespositoryProvider);
    }

    public static UseCaseUserGetVerificationCode newInstance(
            IUserCenterRespository userCenterRespository) {
        return new UseCaseUserGetVerificationCode(userCenterRespository);
    }

    @Override
    public UseCaseUserGetVerificationCode get() {
        // There is one provider call per get(), so each use case gets the repository the binding
        // yields at that moment.
        return newInstance(userCenterRespositoryProvider.get());
    }
}
