/*
 * Performs field injection for TaskPlanViewModel: injectMembers takes a ColectionUserInfoUseCase
 * from the provider and assigns it to the ViewModel's public field. The static helper does the
 * actual assignment, so it can also be called directly with an existing use case.
 */
package cn.garrotro.miao.task.model;

import cn.garrotro.domain.interactor.ColectionUserInfoUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskPlanViewModel_MembersInjector implements MembersInjector<TaskPlanViewModel> {
    private final Provider<ColectionUserInfoUseCase> colectionUserInfoUseCaseProvider;

    public TaskPlanViewModel_MembersInjector(Provider<ColectionUserInfoUseCase> colectionUserInfoUseCaseProvider) {
        this.colectionUserInfoUseCaseProvider = colectionUserInfoUseCaseProvider;
    }

    public static MembersInjector<TaskPlanViewModel> create(Provider<ColectionUserInfoUseCase> colectionUserInfoUseCaseProvider) {
        return new TaskPlanViewModel_MembersInjector(colectionUserInfoUseCaseProvider);
    }

    @Override
    public void injectMembers(TaskPlanViewModel instance) {
        // Asks the provider for a value on every call. Whether injected objects share one instance
        // depends on how the provider is bound.
        injectColectionUserInfoUseCase(instance, colectionUserInfoUseCaseProvider.get());
    }

    public static void injectColectionUserInfoUseCase(TaskPlanViewModel instance, ColectionUserInfoUseCase colectionUserInfoUseCase) {
        // This direct assignment works only because the field is public and not private.
        instance.colectionUserInfoUseCase = colectionUserInfoUseCase;
    }
}
