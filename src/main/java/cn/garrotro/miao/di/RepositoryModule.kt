/*
 * Dagger module that maps each concrete repository from the data layer to the domain-layer
 * interface it implements. Code that injects one of these interfaces receives the matching
 * concrete class, and Dagger generates the wiring from the method signatures alone. Dagger must be
 * able to build each concrete class itself, through an injectable constructor or another binding,
 * or the graph fails to compile. Fourteen interfaces are bound here, each exactly once.
 */
package cn.garrotro.miao.di

import cn.garrotro.data.repository.AuthorizedRepository
import cn.garrotro.data.repository.CircleRepository
import cn.garrotro.data.repository.CommonRepository
import cn.garrotro.data.repository.DietRepository
import cn.garrotro.data.repository.HealthClassRepository
import cn.garrotro.data.repository.HealthDataRepository
import cn.garrotro.data.repository.HomeRepository
import cn.garrotro.data.repository.ImHealthReponsity
import cn.garrotro.data.repository.InfoCollectionRepository
import cn.garrotro.data.repository.NewsRepository
import cn.garrotro.data.repository.TaskPlanRepository
import cn.garrotro.data.repository.UserCenterRepository
import cn.garrotro.data.repository.brisavan.SportRepository
import cn.garrotro.data.repository.repository.AdRepository
import cn.garrotro.domain.repository.IAdRepository
import cn.garrotro.domain.repository.IAuthorizedRepository
import cn.garrotro.domain.repository.ICircleRepository
import cn.garrotro.domain.repository.ICommonRepository
import cn.garrotro.domain.repository.IDeitRepository
import cn.garrotro.domain.repository.IHealthClassRepository
import cn.garrotro.domain.repository.IHealthDataRepository
import cn.garrotro.domain.repository.IHomeRepository
import cn.garrotro.domain.repository.IIinfoCollectionRepository
import cn.garrotro.domain.repository.IImHealthReponsitory
import cn.garrotro.domain.repository.INewsRepository
import cn.garrotro.domain.repository.ISportRepository
import cn.garrotro.domain.repository.ITaskPlanRepository
import cn.garrotro.domain.repository.IUserCenterRespository

import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {

    @Binds
    abstract fun bindHomeRepository(homeRepository: HomeRepository): IHomeRepository?

    @Binds
    abstract fun bindHealthClassRepository(healthClassRepository: HealthClassRepository): IHealthClassRepository?

    @Binds
    abstract fun bindSportRepository(sportRepository: SportRepository?): ISportRepository?

    @Binds
    abstract fun bindDietRepository(dietRepository: DietRepository?): IDeitRepository?

    @Binds
    abstract fun bindTaskPlanRepository(taskPlanRepository: TaskPlanRepository?): ITaskPlanRepository?

    @Binds
    abstract fun bindUserCenterRepository(userCenterRepository: UserCenterRepository?): IUserCenterRespository?

    @Binds
    abstract fun bindCommonRepository(taskCommonResponse: CommonRepository?): ICommonRepository?

    @Binds
    abstract fun bindCircleRepository(circleRepository: CircleRepository?): ICircleRepository?

    @Binds
    abstract fun bindNewsRepository(newsRepository: NewsRepository?): INewsRepository?

    @Binds
    abstract fun authorizedRepository(authorizedRepository: AuthorizedRepository?): IAuthorizedRepository?

    @Binds
    abstract fun bindHealthDataRepository(healthDataRepository: HealthDataRepository?): IHealthDataRepository?

    @Binds
    abstract fun bindInfoCollectionRepository(infoCollectionRepository: InfoCollectionRepository?): IIinfoCollectionRepository?

    @Binds
    abstract fun bindImHealthRepository(imHealthRepository: ImHealthReponsity): IImHealthReponsitory

    /**
     * Binding the same interface twice in one graph is a duplicate-binding error, so adding a
     * second implementation of any of these interfaces needs a qualifier or its own graph.
     */
    @Binds
    abstract fun bindAdRepository(adRepository: AdRepository): IAdRepository?
}
