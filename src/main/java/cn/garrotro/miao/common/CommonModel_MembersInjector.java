/*
 * Dagger members injector for CommonModel: create wraps a provider, and injectMembers asks that
 * provider for a CommonUseCase and passes it to the static injectCommonUseCase, which assigns the
 * field on the given instance.
 */
package cn.garrotro.miao.common;

import cn.garrotro.domain.interactor.CommonUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of CommonModel; it writes the lateinit field commonUseCase directly.
 */
public final class CommonModel_MembersInjector implements MembersInjector<CommonModel> {
    private final Provider<CommonUseCase> commonUseCaseProvider;

    public CommonModel_MembersInjector(Provider<CommonUseCase> commonUseCaseProvider) {
        this.commonUseCaseProvider = commonUseCaseProvider;
    }

    public static MembersInjector<CommonModel> create(Provider<CommonUseCase> commonUseCaseProvider) {
        return new CommonModel_MembersInjector(commonUseCaseProvider);
    }

    @Override
    public void injectMembers(CommonModel instance) {
        // A new get() on each injection, so whether two models share one use case depends on the
        // provider's scope.
        injectCommonUseCase(instance, commonUseCaseProvider.get());
    }

    public static void injectCommonUseCase(CommonModel instance, CommonUseCase commonUseCase) {
        instance.commonUseCase = commonUseCase;
    }
}
