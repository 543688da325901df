/*
 * Dagger component that combines RepositoryModule and AppModule and fills the injectable fields of
 * the listed view models and models. Each target class needs its own inject overload, so a new
 * view model that needs repositories must be added here before it can call inject. Members
 * injection follows the declared parameter type, so only fields visible on that type get filled.
 */
package cn.garrotro.miao.di;

import cn.garrotro.miao.appmain.tab.service.HomeModel;
import cn.garrotro.miao.appmain.tab.service.model.AdModel;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel;
import cn.garrotro.miao.appmain.tab.service.model.SearchViewModel;
import cn.garrotro.miao.business.usercenter.model.UserCenterModelNew;
import cn.garrotro.miao.common.CommonModel;
import cn.garrotro.miao.diet.mvp.evaluation.EvaluateViewModel;
import cn.garrotro.miao.home.AddDataViewModel;
import cn.garrotro.miao.module_home_v2.viewmodel.AuthorizedViewModule;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.module_home_v2.viewmodel.SportViewModel;
import cn.garrotro.miao.sport.viewmodel.SportChallengeViewModel;
import cn.garrotro.miao.task.model.TaskPlanViewModel;
import cn.garrotro.miao.today.model.TodayViewModel;
import cn.garrotro.miao.ui.healthmanager.model.IMHealthModel;

import dagger.Component;

/**
 * Every inject target can draw on bindings from both modules. For example, a target that requests
 * AppDataBase gets it from AppModule, which builds it from the Application binding.
 */
@Component(modules = {RepositoryModule.class, AppModule.class})
public interface ViewModelComponent {

    //每个需添加RepositoryModel的ViewModel
    void inject(CircleViewModel viewModel);
    void inject(AdModel viewModel);
    void inject(HomeViewModel viewModel);
    void inject(TodayViewModel viewModel);
    void inject(IMHealthModel viewModel);
    void inject(SportChallengeViewModel viewModel);
    void inject(UserCenterModelNew userCenterModelNew);
    void inject(EvaluateViewModel evaluateViewModel);
    void inject(TaskPlanViewModel viewModel);
    void inject(HomeModel homeModel);
    void inject(AddDataViewModel homeModel);
    void inject(AuthorizedViewModule viewModule);
    void inject(SportViewModel sportViewModel);
    void inject(DietViewModel dietViewModel);
    void inject(SearchViewModel searchViewModel);
    void inject(CommonModel commonModel);
}
