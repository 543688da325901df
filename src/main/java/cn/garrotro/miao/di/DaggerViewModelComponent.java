/*
 * Builds view models' dependencies by hand and pushes them into the view models. A public inject
 * method hands its view model to a private inject helper. The helper fills each field with a use
 * case from a matching get method. That get method builds the use case around a repository, and
 * repositories in turn reach the AppModule for the database. Nothing is cached: each get call
 * builds a fresh object graph, and the appModule field is the only state the component holds. A
 * component must come from builder() or create(), because the constructor is private.
 */
package cn.garrotro.miao.di;

import cn.garrotro.data.mapper.NewUserInfoColectionVOMapper;
import cn.garrotro.data.repository.AuthorizedRepository;
import cn.garrotro.data.repository.CircleRepository;
import cn.garrotro.data.repository.CircleRepository_Factory;
import cn.garrotro.data.repository.CircleRepository_MembersInjector;
import cn.garrotro.data.repository.CommonRepository;
import cn.garrotro.data.repository.DietRepository;
import cn.garrotro.data.repository.DietRepository_Factory;
import cn.garrotro.data.repository.DietRepository_MembersInjector;
import cn.garrotro.data.repository.HealthDataRepository;
import cn.garrotro.data.repository.ImHealthReponsity;
import cn.garrotro.data.repository.InfoCollectionRepository;
import cn.garrotro.data.repository.TaskPlanRepository;
import cn.garrotro.data.repository.TaskPlanRepository_Factory;
import cn.garrotro.data.repository.TaskPlanRepository_MembersInjector;
import cn.garrotro.data.repository.UserCenterRepository;
import cn.garrotro.data.repository.local.LocalCircleRepository;
import cn.garrotro.data.repository.local.LocalCircleRepository_Factory;
import cn.garrotro.data.repository.local.LocalCircleRepository_MembersInjector;
import cn.garrotro.data.repository.brisavan.SportRepository;
import cn.garrotro.domain.interactor.ColectionUserInfoUseCase;
import cn.garrotro.domain.interactor.ColectionUserInfoUseCase_Factory;
import cn.garrotro.domain.interactor.ColectionUserInfoUseCase_MembersInjector;
import cn.garrotro.domain.interactor.CommonUseCase;
import cn.garrotro.domain.interactor.DiscoverCirclesUseCase;
import cn.garrotro.domain.interactor.DiscoverCirclesUseCase_Factory;
import cn.garrotro.domain.interactor.DiscoverCirclesUseCase_MembersInjector;
import cn.garrotro.domain.interactor.HealthManagerInserveListUseCase;
import cn.garrotro.domain.interactor.HealthManagerInserveListUseCase_Factory;
import cn.garrotro.domain.interactor.HealthManagerInserveListUseCase_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseAIKnowYou;
import cn.garrotro.domain.interactor.UseCaseAIKnowYou_Factory;
import cn.garrotro.domain.interactor.UseCaseAIKnowYou_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseAnswerTodayQuestion;
import cn.garrotro.domain.interactor.UseCaseAuthorizedGetStatus;
import cn.garrotro.domain.interactor.UseCaseAuthorizedGetStatus_Factory;
import cn.garrotro.domain.interactor.UseCaseAuthorizedGetStatus_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseAuthorizedUpdateStatus;
import cn.garrotro.domain.interactor.UseCaseAuthorizedUpdateStatus_Factory;
import cn.garrotro.domain.interactor.UseCaseAuthorizedUpdateStatus_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseCIrcleBanner;
import cn.garrotro.domain.interactor.UseCaseCIrcleBanner_Factory;
import cn.garrotro.domain.interactor.UseCaseCIrcleBanner_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseCircleBaseInfo;
import cn.garrotro.domain.interactor.UseCaseCircleBaseInfo_Factory;
import cn.garrotro.domain.interactor.UseCaseCircleBaseInfo_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseCirclePosts;
import cn.garrotro.domain.interactor.UseCaseCirclePosts_Factory;
import cn.garrotro.domain.interactor.UseCaseCirclePosts_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseCircleUserProfileHead;
import cn.garrotro.domain.interactor.UseCaseCircleUserProfileHead_Factory;
import cn.garrotro.domain.interactor.UseCaseCircleUserProfileHead_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseClearSearchHistory;
import cn.garrotro.domain.interactor.UseCaseClearSearchHistory_Factory;
import cn.garrotro.domain.interactor.UseCaseClearSearchHistory_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseCollectPost;
import cn.garrotro.domain.interactor.UseCaseCollectPost_Factory;
import cn.garrotro.domain.interactor.UseCaseCollectPost_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseComment;
import cn.garrotro.domain.interactor.UseCaseComment_Factory;
import cn.garrotro.domain.interactor.UseCaseComment_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseCommentsDetail;
import cn.garrotro.domain.interactor.UseCaseCommentsDetail_Factory;
import cn.garrotro.domain.interactor.UseCaseCommentsDetail_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseDeleteComment;
import cn.garrotro.domain.interactor.UseCaseDeleteComment_Factory;
import cn.garrotro.domain.interactor.UseCaseDeleteComment_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseDeleteSearchHistory;
import cn.garrotro.domain.interactor.UseCaseDeleteSearchHistory_Factory;
import cn.garrotro.domain.interactor.UseCaseDeleteSearchHistory_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseDietInputDetail;
import cn.garrotro.domain.interactor.UseCaseDietInputDetail_Factory;
import cn.garrotro.domain.interactor.UseCaseDietInputDetail_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseFollowOfUnfollowUser;
import cn.garrotro.domain.interactor.UseCaseFollowOfUnfollowUser_Factory;
import cn.garrotro.domain.interactor.UseCaseFollowOfUnfollowUser_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseFollowOrUnFollowCircle;
import cn.garrotro.domain.interactor.UseCaseFollowOrUnFollowCircle_Factory;
import cn.garrotro.domain.interactor.UseCaseFollowOrUnFollowCircle_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetCirclesByType;
import cn.garrotro.domain.interactor.UseCaseGetCirclesByType_Factory;
import cn.garrotro.domain.interactor.UseCaseGetCirclesByType_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetFansList;
import cn.garrotro.domain.interactor.UseCaseGetFansList_Factory;
import cn.garrotro.domain.interactor.UseCaseGetFansList_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetHotSearchKeys;
import cn.garrotro.domain.interactor.UseCaseGetHotSearchKeys_Factory;
import cn.garrotro.domain.interactor.UseCaseGetHotSearchKeys_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetIntake;
import cn.garrotro.domain.interactor.UseCaseGetIntakeTopLevel;
import cn.garrotro.domain.interactor.UseCaseGetIntakeTopLevel_Factory;
import cn.garrotro.domain.interactor.UseCaseGetIntakeTopLevel_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetIntake_Factory;
import cn.garrotro.domain.interactor.UseCaseGetIntake_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetMyFocusedCircle;
import cn.garrotro.domain.interactor.UseCaseGetMyFocusedCircle_Factory;
import cn.garrotro.domain.interactor.UseCaseGetMyFocusedCircle_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetOrSetHealthAddData;
import cn.garrotro.domain.interactor.UseCaseGetPostByType;
import cn.garrotro.domain.interactor.UseCaseGetPostByType_Factory;
import cn.garrotro.domain.interactor.UseCaseGetPostByType_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetPostDetail;
import cn.garrotro.domain.interactor.UseCaseGetPostDetail_Factory;
import cn.garrotro.domain.interactor.UseCaseGetPostDetail_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetRecMeals;
import cn.garrotro.domain.interactor.UseCaseGetRecMeals_Factory;
import cn.garrotro.domain.interactor.UseCaseGetRecMeals_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetRecmandCircles;
import cn.garrotro.domain.interactor.UseCaseGetRecmandCircles_Factory;
import cn.garrotro.domain.interactor.UseCaseGetRecmandCircles_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetSearchKeysHistory;
import cn.garrotro.domain.interactor.UseCaseGetSearchKeysHistory_Factory;
import cn.garrotro.domain.interactor.UseCaseGetSearchKeysHistory_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetVoiceMsgCache;
import cn.garrotro.domain.interactor.UseCaseGetVoiceMsgCache_Factory;
import cn.garrotro.domain.interactor.UseCaseGetVoiceMsgCache_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseGetVoiceRegize;
import cn.garrotro.domain.interactor.UseCaseGetVoiceRegize_Factory;
import cn.garrotro.domain.interactor.UseCaseGetVoiceRegize_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseHomePopListCircle;
import cn.garrotro.domain.interactor.UseCaseHomePopListCircle_Factory;
import cn.garrotro.domain.interactor.UseCaseHomePopListCircle_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseHudongComments;
import cn.garrotro.domain.interactor.UseCaseHudongComments_Factory;
import cn.garrotro.domain.interactor.UseCaseHudongComments_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseHudongLikeList;
import cn.garrotro.domain.interactor.UseCaseHudongLikeList_Factory;
import cn.garrotro.domain.interactor.UseCaseHudongLikeList_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseLikeComment;
import cn.garrotro.domain.interactor.UseCaseLikeComment_Factory;
import cn.garrotro.domain.interactor.UseCaseLikeComment_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseLikePost;
import cn.garrotro.domain.interactor.UseCaseLikePost_Factory;
import cn.garrotro.domain.interactor.UseCaseLikePost_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseMyCollectionList;
import cn.garrotro.domain.interactor.UseCaseMyCollectionList_Factory;
import cn.garrotro.domain.interactor.UseCaseMyCollectionList_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseMyCommentToOthers;
import cn.garrotro.domain.interactor.UseCaseMyCommentToOthers_Factory;
import cn.garrotro.domain.interactor.UseCaseMyCommentToOthers_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseMyFocusPostListCircle;
import cn.garrotro.domain.interactor.UseCaseMyFocusPostListCircle_Factory;
import cn.garrotro.domain.interactor.UseCaseMyFocusPostListCircle_MembersInjector;
import cn.garrotro.domain.interactor.UseCasePostUploadDietBaseInfo;
import cn.garrotro.domain.interactor.UseCasePostUploadDietBaseInfo_Factory;
import cn.garrotro.domain.interactor.UseCasePostUploadDietBaseInfo_MembersInjector;
import cn.garrotro.domain.interactor.UseCasePublishPost;
import cn.garrotro.domain.interactor.UseCasePublishPost_Factory;
import cn.garrotro.domain.interactor.UseCasePublishPost_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseSearchPosts;
import cn.garrotro.domain.interactor.UseCaseSearchPosts_Factory;
import cn.garrotro.domain.interactor.UseCaseSearchPosts_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseSearchUserCircle;
import cn.garrotro.domain.interactor.UseCaseSearchUserCircle_Factory;
import cn.garrotro.domain.interactor.UseCaseSearchUserCircle_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseSportChallenge;
import cn.garrotro.domain.interactor.UseCaseSportChallenge_Factory;
import cn.garrotro.domain.interactor.UseCaseSportChallenge_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseSportCorrect;
import cn.garrotro.domain.interactor.UseCaseSportCorrect_Factory;
import cn.garrotro.domain.interactor.UseCaseSportCorrect_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseSportData;
import cn.garrotro.domain.interactor.UseCaseSportData_Factory;
import cn.garrotro.domain.interactor.UseCaseSportData_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseSportTrain;
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend;
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend_Factory;
import cn.garrotro.domain.interactor.UseCaseSportTrainRecommend_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseSportTrain_Factory;
import cn.garrotro.domain.interactor.UseCaseSportTrain_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseTodayAddWindow;
import cn.garrotro.domain.interactor.UseCaseUserCancelAccount;
import cn.garrotro.domain.interactor.UseCaseUserCenterAccountInfo;
import cn.garrotro.domain.interactor.UseCaseUserDietInputStatus;
import cn.garrotro.domain.interactor.UseCaseUserDietInputStatus_Factory;
import cn.garrotro.domain.interactor.UseCaseUserDietInputStatus_MembersInjector;
import cn.garrotro.domain.interactor.UseCaseUserGetVerificationCode;
import cn.garrotro.domain.interactor.UseCaseUserPublishList;
import cn.garrotro.domain.interactor.UseCaseUserPublishList_Factory;
import cn.garrotro.domain.interactor.UseCaseUserPublishList_MembersInjector;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthBuyRecord;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthCollectSync;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthServiceInfo;
import cn.garrotro.domain.interactor.imhealth.UseCaseHealthUserInfo;
import cn.garrotro.domain.interactor.imhealth.UseCaseImHealth;
import cn.garrotro.miao.appmain.tab.service.HomeModel;
import cn.garrotro.miao.appmain.tab.service.model.AdModel;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel_MembersInjector;
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel;
import cn.garrotro.miao.appmain.tab.service.model.SearchViewModel;
import cn.garrotro.miao.appmain.tab.service.model.SearchViewModel_MembersInjector;
import cn.garrotro.miao.business.usercenter.model.UserCenterModelNew;
import cn.garrotro.miao.business.usercenter.model.UserCenterModelNew_MembersInjector;
import cn.garrotro.miao.common.CommonModel;
import cn.garrotro.miao.common.CommonModel_MembersInjector;
import cn.garrotro.miao.database.db.AppDataBase;
import cn.garrotro.miao.diet.mvp.evaluation.EvaluateViewModel;
import cn.garrotro.miao.diet.mvp.evaluation.EvaluateViewModel_MembersInjector;
import cn.garrotro.miao.home.AddDataViewModel;
import cn.garrotro.miao.home.AddDataViewModel_MembersInjector;
import cn.garrotro.miao.module_home_v2.viewmodel.AuthorizedViewModule;
import cn.garrotro.miao.module_home_v2.viewmodel.AuthorizedViewModule_MembersInjector;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel_MembersInjector;
import cn.garrotro.miao.module_home_v2.viewmodel.SportViewModel;
import cn.garrotro.miao.module_home_v2.viewmodel.SportViewModel_MembersInjector;
import cn.garrotro.miao.sport.viewmodel.SportChallengeViewModel;
import cn.garrotro.miao.sport.viewmodel.SportChallengeViewModel_MembersInjector;
import cn.garrotro.miao.task.model.TaskPlanViewModel;
import cn.garrotro.miao.task.model.TaskPlanViewModel_MembersInjector;
import cn.garrotro.miao.today.model.TodayViewModel;
import cn.garrotro.miao.today.model.TodayViewModel_MembersInjector;
import cn.garrotro.miao.ui.healthmanager.model.IMHealthModel;
import cn.garrotro.miao.ui.healthmanager.model.IMHealthModel_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger 是一个依赖注入的框架, 减少我们写代码时的模板语句。AppModule提供Application, 及本地仓库。
 * DaggerViewModelComponent Component连接AppModule与其他模块, 并提供inject的实现。
 */
public final class DaggerViewModelComponent implements ViewModelComponent {
    /**
     * The module that every database lookup goes through. It is set once in the constructor and
     * never reassigned. Builder.build() fills it with a default AppModule when none was given, so
     * it is not null after construction.
     */
    private final AppModule appModule;

    /**
     * Private, so Builder.build() is the only way in. It stores the module as given and does no
     * other work; every object graph is built lazily, on each inject call.
     */
    private DaggerViewModelComponent(AppModule appModuleParam) {
        this.appModule = appModuleParam;
    }

    /**
     * Starts a Builder with no module set. Calling build() on it without appModule(...) behaves
     * exactly like create().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for a component backed by a fresh default AppModule. Use builder().appModule(...)
     * instead when the module must carry its own state, since create() offers no way to pass one.
     */
    public static ViewModelComponent create() {
        return new Builder().build();
    }

    /**
     * Asks the module for its Application first, then passes the module and that Application to
     * the database factory. This method keeps no reference, so each call goes back to the module.
     * Whether the same database comes back every time depends on AppModule, not on this component.
     */
    private AppDataBase getAppDataBase() {
        return AppModule_AppDataBaseFactory.appDataBase(appModule, AppModule_ApplicationFactory.application(appModule));
    }

    /**
     * Creates a TaskPlanRepository with no constructor arguments, then sets its mapper field
     * through injectTaskPlanRepository. A repository taken straight from the factory without that
     * second step would have no mapper set by this component.
     */
    private TaskPlanRepository getTaskPlanRepository() {
        return injectTaskPlanRepository(TaskPlanRepository_Factory.newInstance());
    }

    /**
     * Builds two task-plan repositories per call. One goes to the constructor through
     * getTaskPlanRepository, and injectColectionUserInfoUseCase then sets the repository field
     * with a second one. So one use case costs two repositories and two
     * NewUserInfoColectionVOMapper objects.
     */
    private ColectionUserInfoUseCase getColectionUserInfoUseCase() {
        return injectColectionUserInfoUseCase(ColectionUserInfoUseCase_Factory.newInstance(getTaskPlanRepository()));
    }

    /**
     * Creates a CircleRepository, then sets its local repository field. Worked cost: one call
     * builds one LocalCircleRepository via getLocalCircleRepository. That local repository asks
     * the module for the database twice, once for its constructor and once in
     * injectLocalCircleRepository, so one CircleRepository means two getAppDataBase calls.
     */
    private CircleRepository getCircleRepository() {
        return injectCircleRepository(CircleRepository_Factory.newInstance());
    }

    /**
     * Passes the database to the constructor and then sets it again as a field through
     * injectLocalCircleRepository. That is two module lookups for a single local repository.
     */
    private LocalCircleRepository getLocalCircleRepository() {
        return injectLocalCircleRepository(LocalCircleRepository_Factory.newInstance(getAppDataBase()));
    }

    /**
     * Every circle use-case getter from here on follows one pattern. It passes a fresh
     * CircleRepository to the factory, then its inject helper sets the repository field with
     * another fresh one. Each use case therefore costs 2 CircleRepository, 2 LocalCircleRepository
     * and 4 getAppDataBase calls.
     */
    private DiscoverCirclesUseCase getDiscoverCirclesUseCase() {
        return injectDiscoverCirclesUseCase(DiscoverCirclesUseCase_Factory.newInstance(getCircleRepository()));
    }

    /**
     * Same two-repository pattern as getDiscoverCirclesUseCase. The instance returned is new on
     * every call and is not shared with any other view model.
     */
    private UseCaseHomePopListCircle getUseCaseHomePopListCircle() {
        return injectUseCaseHomePopListCircle(UseCaseHomePopListCircle_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseMyFocusPostListCircle getUseCaseMyFocusPostListCircle() {
        return injectUseCaseMyFocusPostListCircle(UseCaseMyFocusPostListCircle_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseGetMyFocusedCircle getUseCaseGetMyFocusedCircle() {
        return injectUseCaseGetMyFocusedCircle(UseCaseGetMyFocusedCircle_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseFollowOrUnFollowCircle getUseCaseFollowOrUnFollowCircle() {
        return injectUseCaseFollowOrUnFollowCircle(UseCaseFollowOrUnFollowCircle_Factory.newInstance(getCircleRepository()));
    }

    /**
     * Only CircleViewModel reaches this getter, through injectCircleViewModel. The use case gets
     * its circle repository both through its constructor and through a field.
     */
    private UseCasePublishPost getUseCasePublishPost() {
        return injectUseCasePublishPost(UseCasePublishPost_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseCircleUserProfileHead getUseCaseCircleUserProfileHead() {
        return injectUseCaseCircleUserProfileHead(UseCaseCircleUserProfileHead_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseFollowOfUnfollowUser getUseCaseFollowOfUnfollowUser() {
        return injectUseCaseFollowOfUnfollowUser(UseCaseFollowOfUnfollowUser_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseUserPublishList getUseCaseUserPublishList() {
        return injectUseCaseUserPublishList(UseCaseUserPublishList_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseCirclePosts getUseCaseCirclePosts() {
        return injectUseCaseCirclePosts(UseCaseCirclePosts_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseGetRecmandCircles getUseCaseGetRecmandCircles() {
        return injectUseCaseGetRecmandCircles(UseCaseGetRecmandCircles_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseLikePost getUseCaseLikePost() {
        return injectUseCaseLikePost(UseCaseLikePost_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseCircleBaseInfo getUseCaseCircleBaseInfo() {
        return injectUseCaseCircleBaseInfo(UseCaseCircleBaseInfo_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseMyCollectionList getUseCaseMyCollectionList() {
        return injectUseCaseMyCollectionList(UseCaseMyCollectionList_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseMyCommentToOthers getUseCaseMyCommentToOthers() {
        return injectUseCaseMyCommentToOthers(UseCaseMyCommentToOthers_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseGetFansList getUseCaseGetFansList() {
        return injectUseCaseGetFansList(UseCaseGetFansList_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseHudongLikeList getUseCaseHudongLikeList() {
        return injectUseCaseHudongLikeList(UseCaseHudongLikeList_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseLikeComment getUseCaseLikeComment() {
        return injectUseCaseLikeComment(UseCaseLikeComment_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseHudongComments getUseCaseHudongComments() {
        return injectUseCaseHudongComments(UseCaseHudongComments_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseGetPostDetail getUseCaseGetPostDetail() {
        return injectUseCaseGetPostDetail(UseCaseGetPostDetail_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseComment getUseCaseComment() {
        return injectUseCaseComment(UseCaseComment_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseCommentsDetail getUseCaseCommentsDetail() {
        return injectUseCaseCommentsDetail(UseCaseCommentsDetail_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseCollectPost getUseCaseCollectPost() {
        return injectUseCaseCollectPost(UseCaseCollectPost_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseDeleteComment getUseCaseDeleteComment() {
        return injectUseCaseDeleteComment(UseCaseDeleteComment_Factory.newInstance(getCircleRepository()));
    }

    /**
     * The type name is written with a capital I (CIrcleBanner) in both the factory and the
     * injector. Every reference must keep that spelling exactly, or the build fails.
     */
    private UseCaseCIrcleBanner getUseCaseCIrcleBanner() {
        return injectUseCaseCIrcleBanner(UseCaseCIrcleBanner_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseGetPostByType getUseCaseGetPostByType() {
        return injectUseCaseGetPostByType(UseCaseGetPostByType_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseGetCirclesByType getUseCaseGetCirclesByType() {
        return injectUseCaseGetCirclesByType(UseCaseGetCirclesByType_Factory.newInstance(getCircleRepository()));
    }

    /**
     * The search getters here and below serve only injectSearchViewModel. They use the same circle
     * repository pattern as the CircleViewModel getters, so search also reaches the database
     * through LocalCircleRepository.
     */
    private UseCaseGetHotSearchKeys getUseCaseGetHotSearchKeys() {
        return injectUseCaseGetHotSearchKeys(UseCaseGetHotSearchKeys_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseGetSearchKeysHistory getUseCaseGetSearchKeysHistory() {
        return injectUseCaseGetSearchKeysHistory(UseCaseGetSearchKeysHistory_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseSearchUserCircle getUseCaseSearchUserCircle() {
        return injectUseCaseSearchUserCircle(UseCaseSearchUserCircle_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseSearchPosts getUseCaseSearchPosts() {
        return injectUseCaseSearchPosts(UseCaseSearchPosts_Factory.newInstance(getCircleRepository()));
    }

    private UseCaseDeleteSearchHistory getUseCaseDeleteSearchHistory() {
        return injectUseCaseDeleteSearchHistory(UseCaseDeleteSearchHistory_Factory.newInstance(getCircleRepository()));
    }

    /**
     * Last of the six search use cases. Like the others, it builds two independent
     * CircleRepository graphs per call.
     */
    private UseCaseClearSearchHistory getUseCaseClearSearchHistory() {
        return injectUseCaseClearSearchHistory(UseCaseClearSearchHistory_Factory.newInstance(getCircleRepository()));
    }

    /**
     * Creates a DietRepository with no constructor arguments. Its database is set only afterwards,
     * by injectDietRepository. So each diet repository makes one getAppDataBase call, half the
     * cost of a circle repository.
     */
    private DietRepository getDietRepository() {
        return injectDietRepository(DietRepository_Factory.newInstance());
    }

    /**
     * Diet use cases follow the same shape as the circle ones. The factory receives one
     * DietRepository and the inject helper sets another. One use case therefore triggers two
     * getAppDataBase calls.
     */
    private UseCasePostUploadDietBaseInfo getUseCasePostUploadDietBaseInfo() {
        return injectUseCasePostUploadDietBaseInfo(UseCasePostUploadDietBaseInfo_Factory.newInstance(getDietRepository()));
    }

    /**
     * Used by both injectDietViewModel and injectTodayViewModel. Each of those calls gets its own
     * UseCaseGetIntake and its own repositories, so nothing is shared between the two view models.
     */
    private UseCaseGetIntake getUseCaseGetIntake() {
        return injectUseCaseGetIntake(UseCaseGetIntake_Factory.newInstance(getDietRepository()));
    }

    private UseCaseGetIntakeTopLevel getUseCaseGetIntakeTopLevel() {
        return injectUseCaseGetIntakeTopLevel(UseCaseGetIntakeTopLevel_Factory.newInstance(getDietRepository()));
    }

    private UseCaseGetRecMeals getUseCaseGetRecMeals() {
        return injectUseCaseGetRecMeals(UseCaseGetRecMeals_Factory.newInstance(getDietRepository()));
    }

    private UseCaseGetVoiceMsgCache getUseCaseGetVoiceMsgCache() {
        return injectUseCaseGetVoiceMsgCache(UseCaseGetVoiceMsgCache_Factory.newInstance(getDietRepository()));
    }

    private UseCaseGetVoiceRegize getUseCaseGetVoiceRegize() {
        return injectUseCaseGetVoiceRegize(UseCaseGetVoiceRegize_Factory.newInstance(getDietRepository()));
    }

    private UseCaseDietInputDetail getUseCaseDietInputDetail() {
        return injectUseCaseDietInputDetail(UseCaseDietInputDetail_Factory.newInstance(getDietRepository()));
    }

    private UseCaseAIKnowYou getUseCaseAIKnowYou() {
        return injectUseCaseAIKnowYou(UseCaseAIKnowYou_Factory.newInstance(getDietRepository()));
    }

    /**
     * Only injectTodayViewModel uses this getter. Diet input status comes from the diet
     * repository, not from the health data repository.
     */
    private UseCaseUserDietInputStatus getUseCaseUserDietInputStatus() {
        return injectUseCaseUserDietInputStatus(UseCaseUserDietInputStatus_Factory.newInstance(getDietRepository()));
    }

    /**
     * SportRepository is created directly with new, with no module or database involved. Each
     * sport use case still gets two of them: one through the factory and one through
     * injectUseCaseSportData.
     */
    private UseCaseSportData getUseCaseSportData() {
        return injectUseCaseSportData(UseCaseSportData_Factory.newInstance(new SportRepository()));
    }

    private UseCaseSportTrain getUseCaseSportTrain() {
        return injectUseCaseSportTrain(UseCaseSportTrain_Factory.newInstance(new SportRepository()));
    }

    private UseCaseSportCorrect getUseCaseSportCorrect() {
        return injectUseCaseSportCorrect(UseCaseSportCorrect_Factory.newInstance(new SportRepository()));
    }

    private UseCaseSportTrainRecommend getUseCaseSportTrainRecommend() {
        return injectUseCaseSportTrainRecommend(UseCaseSportTrainRecommend_Factory.newInstance(new SportRepository()));
    }

    private UseCaseSportChallenge getUseCaseSportChallenge() {
        return injectUseCaseSportChallenge(UseCaseSportChallenge_Factory.newInstance(new SportRepository()));
    }

    /**
     * AuthorizedRepository is built with new, like the sport repository. The constructor receives
     * one instance, and injectUseCaseAuthorizedGetStatus then sets a second one on the injector's
     * repository field.
     */
    private UseCaseAuthorizedGetStatus getUseCaseAuthorizedGetStatus() {
        return injectUseCaseAuthorizedGetStatus(UseCaseAuthorizedGetStatus_Factory.newInstance(new AuthorizedRepository()));
    }

    private UseCaseAuthorizedUpdateStatus getUseCaseAuthorizedUpdateStatus() {
        return injectUseCaseAuthorizedUpdateStatus(UseCaseAuthorizedUpdateStatus_Factory.newInstance(new AuthorizedRepository()));
    }

    /**
     * Built with a plain constructor, with no factory and no member injection. Only the repository
     * passed here reaches the use case, and nothing from the module is involved.
     */
    private UseCaseGetOrSetHealthAddData getUseCaseGetOrSetHealthAddData() {
        return new UseCaseGetOrSetHealthAddData(new HealthDataRepository());
    }

    private UseCaseTodayAddWindow getUseCaseTodayAddWindow() {
        return new UseCaseTodayAddWindow(new HealthDataRepository());
    }

    /**
     * Unlike the health use cases, which read from HealthDataRepository, this one is backed by
     * InfoCollectionRepository. Each call gets its own instance.
     */
    private UseCaseAnswerTodayQuestion getUseCaseAnswerTodayQuestion() {
        return new UseCaseAnswerTodayQuestion(new InfoCollectionRepository());
    }

    /**
     * This is the only health use case built through a factory and then member-injected. So it
     * holds two ImHealthReponsity objects, while its siblings below get one each through their
     * constructors.
     */
    private HealthManagerInserveListUseCase getHealthManagerInserveListUseCase() {
        return injectHealthManagerInserveListUseCase(HealthManagerInserveListUseCase_Factory.newInstance(new ImHealthReponsity()));
    }

    /**
     * The plain constructor path leaves a single ImHealthReponsity in this use case, since no
     * inject helper touches it afterwards.
     */
    private UseCaseImHealth getUseCaseImHealth() {
        return new UseCaseImHealth(new ImHealthReponsity());
    }

    private UseCaseHealthBuyRecord getUseCaseHealthBuyRecord() {
        return new UseCaseHealthBuyRecord(new ImHealthReponsity());
    }

    private UseCaseHealthUserInfo getUseCaseHealthUserInfo() {
        return new UseCaseHealthUserInfo(new ImHealthReponsity());
    }

    private UseCaseHealthServiceInfo getUseCaseHealthServiceInfo() {
        return new UseCaseHealthServiceInfo(new ImHealthReponsity());
    }

    private UseCaseHealthCollectSync getUseCaseHealthCollectSync() {
        return new UseCaseHealthCollectSync(new ImHealthReponsity());
    }

    /**
     * The three user-center use cases each get their own UserCenterRepository. No repository is
     * shared between them inside one UserCenterModelNew.
     */
    private UseCaseUserCenterAccountInfo getUseCaseUserCenterAccountInfo() {
        return new UseCaseUserCenterAccountInfo(new UserCenterRepository());
    }

    private UseCaseUserCancelAccount getUseCaseUserCancelAccount() {
        return new UseCaseUserCancelAccount(new UserCenterRepository());
    }

    private UseCaseUserGetVerificationCode getUseCaseUserGetVerificationCode() {
        return new UseCaseUserGetVerificationCode(new UserCenterRepository());
    }

    /**
     * CommonRepository is built with new per call. CommonModel is the only consumer, through
     * injectCommonModel.
     */
    private CommonUseCase getCommonUseCase() {
        return new CommonUseCase(new CommonRepository());
    }

    /**
     * Each public inject only forwards to its private helper. The helper returns the instance it
     * was given, so it can be chained, but the return value is dropped here.
     */
    @Override
    public void inject(EvaluateViewModel instance) {
        injectEvaluateViewModel(instance);
    }

    @Override
    public void inject(SportViewModel instance) {
        injectSportViewModel(instance);
    }

    /**
     * Fills four use cases drawn from three repository families, as the helper below shows, so a
     * single call does the most varied construction work in this component.
     */
    @Override
    public void inject(TodayViewModel instance) {
        injectTodayViewModel(instance);
    }

    @Override
    public void inject(AddDataViewModel instance) {
        injectAddDataViewModel(instance);
    }

    @Override
    public void inject(SportChallengeViewModel instance) {
        injectSportChallengeViewModel(instance);
    }

    @Override
    public void inject(DietViewModel instance) {
        injectDietViewModel(instance);
    }

    @Override
    public void inject(AuthorizedViewModule instance) {
        injectAuthorizedViewModule(instance);
    }

    /**
     * Gives the view model a use case holding two TaskPlanRepository objects. The trace is in
     * getColectionUserInfoUseCase.
     */
    @Override
    public void inject(TaskPlanViewModel instance) {
        injectTaskPlanViewModel(instance);
    }

    /**
     * Sets the mapper with a fresh NewUserInfoColectionVOMapper each time. This must run after the
     * factory creates the repository; getTaskPlanRepository keeps that order.
     */
    private TaskPlanRepository injectTaskPlanRepository(TaskPlanRepository instance) {
        TaskPlanRepository_MembersInjector.injectMapper(instance, new NewUserInfoColectionVOMapper());
        return instance;
    }

    /**
     * Calls getTaskPlanRepository again instead of reusing the repository already passed to the
     * constructor. The field and the constructor argument are therefore different objects.
     */
    private ColectionUserInfoUseCase injectColectionUserInfoUseCase(ColectionUserInfoUseCase instance) {
        ColectionUserInfoUseCase_MembersInjector.injectRepository(instance, getTaskPlanRepository());
        return instance;
    }

    /**
     * A single field set. All of the task-plan object graph is built inside
     * getColectionUserInfoUseCase during this one call.
     */
    private TaskPlanViewModel injectTaskPlanViewModel(TaskPlanViewModel instance) {
        TaskPlanViewModel_MembersInjector.injectColectionUserInfoUseCase(instance, getColectionUserInfoUseCase());
        return instance;
    }

    /**
     * A database lookup that runs after the constructor has already received one. If AppModule
     * returns a new database per call, the instance holds two different ones.
     */
    private LocalCircleRepository injectLocalCircleRepository(LocalCircleRepository instance) {
        LocalCircleRepository_MembersInjector.injectAppDataBase(instance, getAppDataBase());
        return instance;
    }

    /**
     * Building the local repository here is what makes every circle repository reach the database.
     * Removing this call would leave the local repository field unset by this component.
     */
    private CircleRepository injectCircleRepository(CircleRepository instance) {
        CircleRepository_MembersInjector.injectLocalCircleRepository(instance, getLocalCircleRepository());
        return instance;
    }

    /**
     * This injector's setter is named injectCircleRepository, while most circle use cases below
     * use injectRepository. The name follows each injector class and must match it exactly.
     */
    private DiscoverCirclesUseCase injectDiscoverCirclesUseCase(DiscoverCirclesUseCase instance) {
        DiscoverCirclesUseCase_MembersInjector.injectCircleRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseHomePopListCircle injectUseCaseHomePopListCircle(UseCaseHomePopListCircle instance) {
        UseCaseHomePopListCircle_MembersInjector.injectCircleRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseMyFocusPostListCircle injectUseCaseMyFocusPostListCircle(UseCaseMyFocusPostListCircle instance) {
        UseCaseMyFocusPostListCircle_MembersInjector.injectCircleRepository(instance, getCircleRepository());
        return instance;
    }

    /**
     * From here on, circle use cases set their repository through injectRepository. Each call
     * still builds a new CircleRepository, never one shared with the constructor argument.
     */
    private UseCaseGetMyFocusedCircle injectUseCaseGetMyFocusedCircle(UseCaseGetMyFocusedCircle instance) {
        UseCaseGetMyFocusedCircle_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseFollowOrUnFollowCircle injectUseCaseFollowOrUnFollowCircle(UseCaseFollowOrUnFollowCircle instance) {
        UseCaseFollowOrUnFollowCircle_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCasePublishPost injectUseCasePublishPost(UseCasePublishPost instance) {
        UseCasePublishPost_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseCircleUserProfileHead injectUseCaseCircleUserProfileHead(UseCaseCircleUserProfileHead instance) {
        UseCaseCircleUserProfileHead_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseFollowOfUnfollowUser injectUseCaseFollowOfUnfollowUser(UseCaseFollowOfUnfollowUser instance) {
        UseCaseFollowOfUnfollowUser_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseUserPublishList injectUseCaseUserPublishList(UseCaseUserPublishList instance) {
        UseCaseUserPublishList_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseCirclePosts injectUseCaseCirclePosts(UseCaseCirclePosts instance) {
        UseCaseCirclePosts_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseGetRecmandCircles injectUseCaseGetRecmandCircles(UseCaseGetRecmandCircles instance) {
        UseCaseGetRecmandCircles_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseLikePost injectUseCaseLikePost(UseCaseLikePost instance) {
        UseCaseLikePost_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseCircleBaseInfo injectUseCaseCircleBaseInfo(UseCaseCircleBaseInfo instance) {
        UseCaseCircleBaseInfo_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseMyCollectionList injectUseCaseMyCollectionList(UseCaseMyCollectionList instance) {
        UseCaseMyCollectionList_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseMyCommentToOthers injectUseCaseMyCommentToOthers(UseCaseMyCommentToOthers instance) {
        UseCaseMyCommentToOthers_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseGetFansList injectUseCaseGetFansList(UseCaseGetFansList instance) {
        UseCaseGetFansList_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseHudongLikeList injectUseCaseHudongLikeList(UseCaseHudongLikeList instance) {
        UseCaseHudongLikeList_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseLikeComment injectUseCaseLikeComment(UseCaseLikeComment instance) {
        UseCaseLikeComment_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseHudongComments injectUseCaseHudongComments(UseCaseHudongComments instance) {
        UseCaseHudongComments_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseGetPostDetail injectUseCaseGetPostDetail(UseCaseGetPostDetail instance) {
        UseCaseGetPostDetail_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseComment injectUseCaseComment(UseCaseComment instance) {
        UseCaseComment_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseCommentsDetail injectUseCaseCommentsDetail(UseCaseCommentsDetail instance) {
        UseCaseCommentsDetail_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseCollectPost injectUseCaseCollectPost(UseCaseCollectPost instance) {
        UseCaseCollectPost_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseDeleteComment injectUseCaseDeleteComment(UseCaseDeleteComment instance) {
        UseCaseDeleteComment_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseCIrcleBanner injectUseCaseCIrcleBanner(UseCaseCIrcleBanner instance) {
        UseCaseCIrcleBanner_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseGetPostByType injectUseCaseGetPostByType(UseCaseGetPostByType instance) {
        UseCaseGetPostByType_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseGetCirclesByType injectUseCaseGetCirclesByType(UseCaseGetCirclesByType instance) {
        UseCaseGetCirclesByType_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    /**
     * Entry point for the largest graph in this component. See injectCircleViewModel for how much
     * it builds.
     */
    @Override
    public void inject(CircleViewModel circleViewModel) {
        injectCircleViewModel(circleViewModel);
    }

    /**
     * Sets 27 use-case fields in order, each from a fresh getter. Worked cost: 27 use cases × 2
     * CircleRepository = 54 circle repositories, 54 local repositories and 108 getAppDataBase
     * calls for one view model. The order does not matter, because no getter reads a field set
     * earlier.
     */
    private CircleViewModel injectCircleViewModel(CircleViewModel instance) {
        CircleViewModel_MembersInjector.injectDiscoverCirclesUseCase(instance, getDiscoverCirclesUseCase());
        CircleViewModel_MembersInjector.injectUseCaseHomePopListCircle(instance, getUseCaseHomePopListCircle());
        // The injector method is named injectUseCaseMyFocusListCircle while the getter is
        // getUseCaseMyFocusPostListCircle. Keep both names as they stand, since each must match
        // its own declaration.
        CircleViewModel_MembersInjector.injectUseCaseMyFocusListCircle(instance, getUseCaseMyFocusPostListCircle());
        CircleViewModel_MembersInjector.injectUseCaseGetMyFocusedCircle(instance, getUseCaseGetMyFocusedCircle());
        CircleViewModel_MembersInjector.injectUseCaseFollowOrUnFollowCircle(instance, getUseCaseFollowOrUnFollowCircle());
        CircleViewModel_MembersInjector.injectUseCasePublishPost(instance, getUseCasePublishPost());
        CircleViewModel_MembersInjector.injectUseCaseCircleUserProfileHead(instance, getUseCaseCircleUserProfileHead());
        CircleViewModel_MembersInjector.injectUseCaseFollowOfUnfollowUser(instance, getUseCaseFollowOfUnfollowUser());
        CircleViewModel_MembersInjector.injectUseCaseUserPublishList(instance, getUseCaseUserPublishList());
        CircleViewModel_MembersInjector.injectUseCaseCirclePosts(instance, getUseCaseCirclePosts());
        CircleViewModel_MembersInjector.injectUseCaseGetRecmandCircles(instance, getUseCaseGetRecmandCircles());
        CircleViewModel_MembersInjector.injectUseCaseLikePost(instance, getUseCaseLikePost());
        CircleViewModel_MembersInjector.injectUseCaseCircleBaseInfo(instance, getUseCaseCircleBaseInfo());
        CircleViewModel_MembersInjector.injectUseCaseMyCollectionList(instance, getUseCaseMyCollectionList());
        CircleViewModel_MembersInjector.injectUseCaseMyCommentToOthers(instance, getUseCaseMyCommentToOthers());
        CircleViewModel_MembersInjector.injectUseCaseGetFansList(instance, getUseCaseGetFansList());
        CircleViewModel_MembersInjector.injectUseCaseHudongLikeList(instance, getUseCaseHudongLikeList());
        CircleViewModel_MembersInjector.injectUseCaseLikeComment(instance, getUseCaseLikeComment());
        CircleViewModel_MembersInjector.injectUseCaseHudongComments(instance, getUseCaseHudongComments());
        CircleViewModel_MembersInjector.injectUseCaseGetPostDetail(instance, getUseCaseGetPostDetail());
        CircleViewModel_MembersInjector.injectUseCaseComment(instance, getUseCaseComment());
        CircleViewModel_MembersInjector.injectUseCaseCommentsDetail(instance, getUseCaseCommentsDetail());
        CircleViewModel_MembersInjector.injectUseCaseCollectPost(instance, getUseCaseCollectPost());
        CircleViewModel_MembersInjector.injectUseCaseDeleteComment(instance, getUseCaseDeleteComment());
        CircleViewModel_MembersInjector.injectUseCaseCIrcleBanner(instance, getUseCaseCIrcleBanner());
        CircleViewModel_MembersInjector.injectUseCaseGetPostByType(instance, getUseCaseGetPostByType());
        // The last field set. The instance is complete only once this line has run, because no
        // field is set lazily.
        CircleViewModel_MembersInjector.injectUseCaseGetCirclesByType(instance, getUseCaseGetCirclesByType());
        return instance;
    }

    private UseCaseGetHotSearchKeys injectUseCaseGetHotSearchKeys(UseCaseGetHotSearchKeys instance) {
        UseCaseGetHotSearchKeys_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseGetSearchKeysHistory injectUseCaseGetSearchKeysHistory(UseCaseGetSearchKeysHistory instance) {
        UseCaseGetSearchKeysHistory_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseSearchUserCircle injectUseCaseSearchUserCircle(UseCaseSearchUserCircle instance) {
        UseCaseSearchUserCircle_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseSearchPosts injectUseCaseSearchPosts(UseCaseSearchPosts instance) {
        UseCaseSearchPosts_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseDeleteSearchHistory injectUseCaseDeleteSearchHistory(UseCaseDeleteSearchHistory instance) {
        UseCaseDeleteSearchHistory_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    private UseCaseClearSearchHistory injectUseCaseClearSearchHistory(UseCaseClearSearchHistory instance) {
        UseCaseClearSearchHistory_MembersInjector.injectRepository(instance, getCircleRepository());
        return instance;
    }

    /**
     * Forwards to injectSearchViewModel, which sets six fields. Each of them is backed by two
     * fresh circle repositories.
     */
    @Override
    public void inject(SearchViewModel instance) {
        injectSearchViewModel(instance);
    }

    /**
     * Worked cost: 6 use cases × 2 = 12 CircleRepository and 24 getAppDataBase calls per search
     * view model.
     */
    private SearchViewModel injectSearchViewModel(SearchViewModel instance) {
        SearchViewModel_MembersInjector.injectUseCaseGetHotSearchKeys(instance, getUseCaseGetHotSearchKeys());
        SearchViewModel_MembersInjector.injectUseCaseGetSearchKeysHistory(instance, getUseCaseGetSearchKeysHistory());
        SearchViewModel_MembersInjector.injectUseCaseSearchUserCircle(instance, getUseCaseSearchUserCircle());
        SearchViewModel_MembersInjector.injectUseCaseSearchPosts(instance, getUseCaseSearchPosts());
        SearchViewModel_MembersInjector.injectUseCaseDeleteSearchHistory(instance, getUseCaseDeleteSearchHistory());
        SearchViewModel_MembersInjector.injectUseCaseClearSearchHistory(instance, getUseCaseClearSearchHistory());
        return instance;
    }

    @Override
    public void inject(HomeViewModel instance) {
    }

    @Override
    public void inject(HomeModel instance) {
    }

    @Override
    public void inject(AdModel instance) {
    }

    /**
     * The only step that gives a DietRepository its database. getDietRepository always runs it
     * right after the factory, so repositories handed out by this component have it set.
     */
    private DietRepository injectDietRepository(DietRepository instance) {
        DietRepository_MembersInjector.injectAppDataBase(instance, getAppDataBase());
        return instance;
    }

    private UseCasePostUploadDietBaseInfo injectUseCasePostUploadDietBaseInfo(UseCasePostUploadDietBaseInfo instance) {
        UseCasePostUploadDietBaseInfo_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    /**
     * The evaluation view model gets only the diet-upload use case, which brings two
     * DietRepository objects and two database lookups.
     */
    private EvaluateViewModel injectEvaluateViewModel(EvaluateViewModel instance) {
        EvaluateViewModel_MembersInjector.injectUseCasePostUploadDietBaseInfo(instance, getUseCasePostUploadDietBaseInfo());
        return instance;
    }

    private UseCaseGetIntake injectUseCaseGetIntake(UseCaseGetIntake instance) {
        UseCaseGetIntake_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    private UseCaseGetIntakeTopLevel injectUseCaseGetIntakeTopLevel(UseCaseGetIntakeTopLevel instance) {
        UseCaseGetIntakeTopLevel_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    private UseCaseGetRecMeals injectUseCaseGetRecMeals(UseCaseGetRecMeals instance) {
        UseCaseGetRecMeals_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    private UseCaseGetVoiceMsgCache injectUseCaseGetVoiceMsgCache(UseCaseGetVoiceMsgCache instance) {
        UseCaseGetVoiceMsgCache_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    private UseCaseGetVoiceRegize injectUseCaseGetVoiceRegize(UseCaseGetVoiceRegize instance) {
        UseCaseGetVoiceRegize_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    private UseCaseDietInputDetail injectUseCaseDietInputDetail(UseCaseDietInputDetail instance) {
        UseCaseDietInputDetail_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    private UseCaseAIKnowYou injectUseCaseAIKnowYou(UseCaseAIKnowYou instance) {
        UseCaseAIKnowYou_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    /**
     * Worked cost: 7 diet use cases × 2 DietRepository = 14 repositories and 14 getAppDataBase
     * calls per DietViewModel.
     */
    private DietViewModel injectDietViewModel(DietViewModel instance) {
        DietViewModel_MembersInjector.injectUseCaseGetIntake(instance, getUseCaseGetIntake());
        DietViewModel_MembersInjector.injectUseCaseGetIntakeTopLevel(instance, getUseCaseGetIntakeTopLevel());
        DietViewModel_MembersInjector.injectUseCaseGetRecMeals(instance, getUseCaseGetRecMeals());
        DietViewModel_MembersInjector.injectUseCaseGetVoiceMsgCache(instance, getUseCaseGetVoiceMsgCache());
        DietViewModel_MembersInjector.injectUseCaseGetVoiceRegize(instance, getUseCaseGetVoiceRegize());
        DietViewModel_MembersInjector.injectUseCaseDietInputDetail(instance, getUseCaseDietInputDetail());
        DietViewModel_MembersInjector.injectUseCaseAIKnowYou(instance, getUseCaseAIKnowYou());
        return instance;
    }

    /**
     * Sets the field to a newly built SportRepository rather than the one given to the factory. So
     * a sport use case holds two repository objects, with no database lookup.
     */
    private UseCaseSportData injectUseCaseSportData(UseCaseSportData instance) {
        UseCaseSportData_MembersInjector.injectRepository(instance, new SportRepository());
        return instance;
    }

    private UseCaseSportTrain injectUseCaseSportTrain(UseCaseSportTrain instance) {
        UseCaseSportTrain_MembersInjector.injectRepository(instance, new SportRepository());
        return instance;
    }

    private UseCaseSportCorrect injectUseCaseSportCorrect(UseCaseSportCorrect instance) {
        UseCaseSportCorrect_MembersInjector.injectRepository(instance, new SportRepository());
        return instance;
    }

    private UseCaseSportTrainRecommend injectUseCaseSportTrainRecommend(UseCaseSportTrainRecommend instance) {
        UseCaseSportTrainRecommend_MembersInjector.injectRepository(instance, new SportRepository());
        return instance;
    }

    /**
     * Four sport use cases, each with two SportRepository objects, makes eight repositories per
     * SportViewModel.
     */
    private SportViewModel injectSportViewModel(SportViewModel instance) {
        SportViewModel_MembersInjector.injectUseCaseSportData(instance, getUseCaseSportData());
        SportViewModel_MembersInjector.injectUseCaseSportTrain(instance, getUseCaseSportTrain());
        SportViewModel_MembersInjector.injectUseCaseSportCorrect(instance, getUseCaseSportCorrect());
        SportViewModel_MembersInjector.injectUseCaseSportTrainRecommend(instance, getUseCaseSportTrainRecommend());
        return instance;
    }

    private UseCaseSportChallenge injectUseCaseSportChallenge(UseCaseSportChallenge instance) {
        UseCaseSportChallenge_MembersInjector.injectRepository(instance, new SportRepository());
        return instance;
    }

    /**
     * A single use case with two SportRepository objects, built the same way as in SportViewModel
     * but never shared with it.
     */
    private SportChallengeViewModel injectSportChallengeViewModel(SportChallengeViewModel instance) {
        SportChallengeViewModel_MembersInjector.injectUseCaseSportChallenge(instance, getUseCaseSportChallenge());
        return instance;
    }

    private UseCaseAuthorizedGetStatus injectUseCaseAuthorizedGetStatus(UseCaseAuthorizedGetStatus instance) {
        // The injector's setter is named injectMRepository. Only the name differs from the other
        // repositories; the value is a fresh AuthorizedRepository.
        UseCaseAuthorizedGetStatus_MembersInjector.injectMRepository(instance, new AuthorizedRepository());
        return instance;
    }

    private UseCaseAuthorizedUpdateStatus injectUseCaseAuthorizedUpdateStatus(UseCaseAuthorizedUpdateStatus instance) {
        UseCaseAuthorizedUpdateStatus_MembersInjector.injectMRepository(instance, new AuthorizedRepository());
        return instance;
    }

    /**
     * Two fields, each backed by two AuthorizedRepository objects. That gives four per view model,
     * all built with new.
     */
    private AuthorizedViewModule injectAuthorizedViewModule(AuthorizedViewModule instance) {
        AuthorizedViewModule_MembersInjector.injectUseCaseAuthorizedGetStatus(instance, getUseCaseAuthorizedGetStatus());
        AuthorizedViewModule_MembersInjector.injectUseCaseAuthorizedUpdateStatus(instance, getUseCaseAuthorizedUpdateStatus());
        return instance;
    }

    private UseCaseUserDietInputStatus injectUseCaseUserDietInputStatus(UseCaseUserDietInputStatus instance) {
        UseCaseUserDietInputStatus_MembersInjector.injectRepository(instance, getDietRepository());
        return instance;
    }

    /**
     * Draws on the health data, sport and diet graphs. Worked cost: 1 HealthDataRepository, 2
     * SportRepository and 4 DietRepository (two use cases × 2), so 4 getAppDataBase calls per
     * TodayViewModel.
     */
    private TodayViewModel injectTodayViewModel(TodayViewModel instance) {
        TodayViewModel_MembersInjector.injectUseCaseGetOrSetHealthAddData(instance, getUseCaseGetOrSetHealthAddData());
        TodayViewModel_MembersInjector.injectUseCaseSportTrainRecommend(instance, getUseCaseSportTrainRecommend());
        TodayViewModel_MembersInjector.injectUseCaseUserDietInputStatus(instance, getUseCaseUserDietInputStatus());
        TodayViewModel_MembersInjector.injectUseCaseGetIntake(instance, getUseCaseGetIntake());
        return instance;
    }

    /**
     * Both use cases are built by plain constructors, so this view model costs one
     * HealthDataRepository and one InfoCollectionRepository with no database lookups.
     */
    private AddDataViewModel injectAddDataViewModel(AddDataViewModel instance) {
        AddDataViewModel_MembersInjector.injectUseCaseTodayAddWindow(instance, getUseCaseTodayAddWindow());
        AddDataViewModel_MembersInjector.injectUseCaseAnswerTodayQuestion(instance, getUseCaseAnswerTodayQuestion());
        return instance;
    }

    /**
     * Forwards to injectIMHealthModel. Each call builds six health use cases with no database
     * lookups.
     */
    @Override
    public void inject(IMHealthModel imHealthModel) {
        injectIMHealthModel(imHealthModel);
    }

    /**
     * Sets a second ImHealthReponsity after the factory already gave one to the constructor. The
     * two instances are separate objects.
     */
    private HealthManagerInserveListUseCase injectHealthManagerInserveListUseCase(HealthManagerInserveListUseCase instance) {
        HealthManagerInserveListUseCase_MembersInjector.injectRepository(instance, new ImHealthReponsity());
        return instance;
    }

    /**
     * Worked cost: five use cases with one ImHealthReponsity each, plus
     * HealthManagerInserveListUseCase with two, so seven repository objects per IMHealthModel.
     */
    private IMHealthModel injectIMHealthModel(IMHealthModel instance) {
        IMHealthModel_MembersInjector.injectUseCaseImHealth(instance, getUseCaseImHealth());
        IMHealthModel_MembersInjector.injectUseCaseHealthBuyRecord(instance, getUseCaseHealthBuyRecord());
        IMHealthModel_MembersInjector.injectUseCaseHealthUserInfo(instance, getUseCaseHealthUserInfo());
        IMHealthModel_MembersInjector.injectUseCaseHealthServiceInfo(instance, getUseCaseHealthServiceInfo());
        IMHealthModel_MembersInjector.injectHealthManagerInserveListUseCase(instance, getHealthManagerInserveListUseCase());
        // The injector setter is named injectUseCaseCollectState but receives a
        // UseCaseHealthCollectSync. The types must stay compatible for this call to compile.
        IMHealthModel_MembersInjector.injectUseCaseCollectState(instance, getUseCaseHealthCollectSync());
        return instance;
    }

    /**
     * Sets three user-center use cases. Each was built by a plain constructor around its own
     * UserCenterRepository.
     */
    private UserCenterModelNew injectUserCenterModelNew(UserCenterModelNew instance) {
        UserCenterModelNew_MembersInjector.injectUseCaseUserCenterAccountInfo(instance, getUseCaseUserCenterAccountInfo());
        UserCenterModelNew_MembersInjector.injectUseCaseCancelAccount(instance, getUseCaseUserCancelAccount());
        UserCenterModelNew_MembersInjector.injectUseCaseUserGetVerificationCode(instance, getUseCaseUserGetVerificationCode());
        return instance;
    }

    /**
     * This public inject is the only caller of injectUserCenterModelNew.
     */
    @Override
    public void inject(UserCenterModelNew instance) {
        injectUserCenterModelNew(instance);
    }

    /**
     * A single field, holding a CommonUseCase built with new CommonRepository on each call.
     */
    private CommonModel injectCommonModel(CommonModel instance) {
        CommonModel_MembersInjector.injectCommonUseCase(instance, getCommonUseCase());
        return instance;
    }

    /**
     * CommonModel gets no database or module access through this component; the only thing it
     * receives is a CommonUseCase.
     */
    @Override
    public void inject(CommonModel instance) {
        injectCommonModel(instance);
    }

    /**
     * Collects the one optional module before the component is built. The builder can be reused:
     * later build() calls keep the module that an earlier one stored or defaulted.
     */
    public static final class Builder {
        /**
         * Stays null until appModule(...) is called or build() puts a default in place.
         */
        private AppModule appModule;

        /**
         * Private, so a Builder is obtained only through DaggerViewModelComponent.builder().
         */
        private Builder() {
        }

        /**
         * Rejects null at once: Dagger's Preconditions.checkNotNull throws NullPointerException,
         * so a null module fails here rather than later in getAppDataBase. Calling this twice
         * keeps the last module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Returns the interface type, so callers see only the inject methods and not the private
         * getters.
         */
        public ViewModelComponent build() {
            // Fills in a default so the component always has a module. This writes to the
            // builder's field, so the default stays for any later build() on the same builder.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // Components built from the same builder share the same module object, but nothing
            // else, since each component builds its graphs anew.
            return new DaggerViewModelComponent(appModule);
        }
    }
}
