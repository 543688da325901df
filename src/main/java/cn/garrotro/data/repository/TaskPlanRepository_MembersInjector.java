/*
 * Sets TaskPlanRepository's mapper field from a Provider held since construction. injectMembers
 * asks the provider on each call, and the static injectMapper is the same assignment
 * TaskPlanRepository_Factory.get uses right after building an instance.
 */
package cn.garrotro.data.repository;

import cn.garrotro.data.mapper.NewUserInfoColectionVOMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskPlanRepository_MembersInjector implements MembersInjector<TaskPlanRepository> {
  private final Provider<NewUserInfoColectionVOMapper> mapperProvider;

  public TaskPlanRepository_MembersInjector(Provider<NewUserInfoColectionVOMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<TaskPlanRepository> create(Provider<NewUserInfoColectionVOMapper> mapperProvider) {
    return new TaskPlanRepository_MembersInjector(mapperProvider);
  }

  @Override
  public void injectMembers(TaskPlanRepository instance) {
    injectMapper(instance, mapperProvider.get());
  }

  public static void injectMapper(TaskPlanRepository instance, NewUserInfoColectionVOMapper mapper) {
    instance.mapper = mapper;
  }
}
