/*
 * Fills a CircleViewModel's use-case fields from javax.inject Provider objects, following Dagger's
 * MembersInjector contract. The constructor, or the static create factory, stores one provider per
 * use case without resolving any of them. injectMembers later calls get() on each provider and
 * passes the result to the matching static inject method, which writes it straight into the view
 * model's field. Because providers are resolved only at injection time, each injectMembers call
 * fetches fresh values. Whether those are new objects or shared ones depends on how each provider
 * is bound. The static inject methods need no provider and can set a single field on their own.
 */
package cn.garrotro.miao.appmain.tab.service.model;

import cn.garrotro.domain.interactor.DiscoverCirclesUseCase;
import cn.garrotro.domain.interactor.UseCaseCIrcleBanner;
import cn.garrotro.domain.interactor.UseCaseCircleBaseInfo;
import cn.garrotro.domain.interactor.UseCaseCirclePosts;
import cn.garrotro.domain.interactor.UseCaseCircleUserProfileHead;
import cn.garrotro.domain.interactor.UseCaseCollectPost;
import cn.garrotro.domain.interactor.UseCaseComment;
import cn.garrotro.domain.interactor.UseCaseCommentsDetail;
import cn.garrotro.domain.interactor.UseCaseDeleteComment;
import cn.garrotro.domain.interactor.UseCaseFollowOfUnfollowUser;
import cn.garrotro.domain.interactor.UseCaseFollowOrUnFollowCircle;
import cn.garrotro.domain.interactor.UseCaseGetCirclesByType;
import cn.garrotro.domain.interactor.UseCaseGetFansList;
import cn.garrotro.domain.interactor.UseCaseGetMyFocusedCircle;
import cn.garrotro.domain.interactor.UseCaseGetPostByType;
import cn.garrotro.domain.interactor.UseCaseGetPostDetail;
import cn.garrotro.domain.interactor.UseCaseGetRecmandCircles;
import cn.garrotro.domain.interactor.UseCaseHomePopListCircle;
import cn.garrotro.domain.interactor.UseCaseHudongComments;
import cn.garrotro.domain.interactor.UseCaseHudongLikeList;
import cn.garrotro.domain.interactor.UseCaseLikeComment;
import cn.garrotro.domain.interactor.UseCaseLikePost;
import cn.garrotro.domain.interactor.UseCaseMyCollectionList;
import cn.garrotro.domain.interactor.UseCaseMyCommentToOthers;
import cn.garrotro.domain.interactor.UseCaseMyFocusPostListCircle;
import cn.garrotro.domain.interactor.UseCasePublishPost;
import cn.garrotro.domain.interactor.UseCaseUserPublishList;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Declared final and given only constructor-set state, so an injector's set of providers is fixed
 * once it is built and it can be reused for any number of view models.
 */
public final class CircleViewModel_MembersInjector implements MembersInjector<CircleViewModel> {
  /**
   * Each provider field is resolved lazily: nothing is built until injectMembers runs, so a
   * binding that fails to construct fails there, not when the injector is created.
   */
  private final Provider<DiscoverCirclesUseCase> discoverCirclesUseCaseProvider;

  private final Provider<UseCaseHomePopListCircle> homePopListCircleProvider;

  /**
   * This provider feeds the view model field useCaseMyFocusListCircle, whose name differs from the
   * provider's; the pairing is made in injectMembers.
   */
  private final Provider<UseCaseMyFocusPostListCircle> myFocusPostListCircleProvider;

  private final Provider<UseCaseGetMyFocusedCircle> getMyFocusedCircleProvider;

  private final Provider<UseCaseFollowOrUnFollowCircle> followOrUnFollowCircleProvider;

  private final Provider<UseCasePublishPost> publishPostProvider;

  private final Provider<UseCaseCircleUserProfileHead> circleUserProfileHeadProvider;

  private final Provider<UseCaseFollowOfUnfollowUser> followOfUnfollowUserProvider;

  private final Provider<UseCaseUserPublishList> userPublishListProvider;

  private final Provider<UseCaseCirclePosts> circlePostsProvider;

  private final Provider<UseCaseGetRecmandCircles> getRecmandCirclesProvider;

  private final Provider<UseCaseLikePost> likePostProvider;

  private final Provider<UseCaseCircleBaseInfo> circleBaseInfoProvider;

  private final Provider<UseCaseMyCollectionList> myCollectionListProvider;

  private final Provider<UseCaseMyCommentToOthers> myCommentToOthersProvider;

  private final Provider<UseCaseGetFansList> getFansListProvider;

  private final Provider<UseCaseHudongLikeList> hudongLikeListProvider;

  private final Provider<UseCaseLikeComment> likeCommentProvider;

  private final Provider<UseCaseHudongComments> hudongCommentsProvider;

  private final Provider<UseCaseGetPostDetail> getPostDetailProvider;

  private final Provider<UseCaseComment> commentProvider;

  private final Provider<UseCaseCommentsDetail> commentsDetailProvider;

  private final Provider<UseCaseCollectPost> collectPostProvider;

  private final Provider<UseCaseDeleteComment> deleteCommentProvider;

  private final Provider<UseCaseCIrcleBanner> circleBannerProvider;

  private final Provider<UseCaseGetPostByType> getPostByTypeProvider;

  private final Provider<UseCaseGetCirclesByType> getCirclesByTypeProvider;

  /**
   * Stores each provider as passed, with no null check, so a null provider only fails when
   * injectMembers calls get() on it.
   */
  public CircleViewModel_MembersInjector(
      Provider<DiscoverCirclesUseCase> discoverCirclesUseCaseProvider,
      Provider<UseCaseHomePopListCircle> homePopListCircleProvider,
      Provider<UseCaseMyFocusPostListCircle> myFocusPostListCircleProvider,
      Provider<UseCaseGetMyFocusedCircle> getMyFocusedCircleProvider,
      Provider<UseCaseFollowOrUnFollowCircle> followOrUnFollowCircleProvider,
      Provider<UseCasePublishPost> publishPostProvider,
      Provider<UseCaseCircleUserProfileHead> circleUserProfileHeadProvider,
      Provider<UseCaseFollowOfUnfollowUser> followOfUnfollowUserProvider,
      Provider<UseCaseUserPublishList> userPublishListProvider,
      Provider<UseCaseCirclePosts> circlePostsProvider,
      Provider<UseCaseGetRecmandCircles> getRecmandCirclesProvider,
      Provider<UseCaseLikePost> likePostProvider,
      Provider<UseCaseCircleBaseInfo> circleBaseInfoProvider,
      Provider<UseCaseMyCollectionList> myCollectionListProvider,
      Provider<UseCaseMyCommentToOthers> myCommentToOthersProvider,
      Provider<UseCaseGetFansList> getFansListProvider,
      Provider<UseCaseHudongLikeList> hudongLikeListProvider,
      Provider<UseCaseLikeComment> likeCommentProvider,
      Provider<UseCaseHudongComments> hudongCommentsProvider,
      Provider<UseCaseGetPostDetail> getPostDetailProvider,
      Provider<UseCaseComment> commentProvider,
      Provider<UseCaseCommentsDetail> commentsDetailProvider,
      Provider<UseCaseCollectPost> collectPostProvider,
      Provider<UseCaseDeleteComment> deleteCommentProvider,
      Provider<UseCaseCIrcleBanner> circleBannerProvider,
      Provider<UseCaseGetPostByType> getPostByTypeProvider,
      Provider<UseCaseGetCirclesByType> getCirclesByTypeProvider) {
    // Each assignment pairs a parameter with the field of the same name. The order matches the
    // parameter list, not the order of the static inject methods below.
    this.discoverCirclesUseCaseProvider = discoverCirclesUseCaseProvider;
    this.homePopListCircleProvider = homePopListCircleProvider;
    this.myFocusPostListCircleProvider = myFocusPostListCircleProvider;
    this.getMyFocusedCircleProvider = getMyFocusedCircleProvider;
    this.followOrUnFollowCircleProvider = followOrUnFollowCircleProvider;
    this.publishPostProvider = publishPostProvider;
    this.circleUserProfileHeadProvider = circleUserProfileHeadProvider;
    this.followOfUnfollowUserProvider = followOfUnfollowUserProvider;
    this.userPublishListProvider = userPublishListProvider;
    this.circlePostsProvider = circlePostsProvider;
    this.getRecmandCirclesProvider = getRecmandCirclesProvider;
    this.likePostProvider = likePostProvider;
    this.circleBaseInfoProvider = circleBaseInfoProvider;
    this.myCollectionListProvider = myCollectionListProvider;
    this.myCommentToOthersProvider = myCommentToOthersProvider;
    this.getFansListProvider = getFansListProvider;
    this.hudongLikeListProvider = hudongLikeListProvider;
    this.likeCommentProvider = likeCommentProvider;
    this.hudongCommentsProvider = hudongCommentsProvider;
    this.getPostDetailProvider = getPostDetailProvider;
    this.commentProvider = commentProvider;
    this.commentsDetailProvider = commentsDetailProvider;
    this.collectPostProvider = collectPostProvider;
    this.deleteCommentProvider = deleteCommentProvider;
    this.circleBannerProvider = circleBannerProvider;
    this.getPostByTypeProvider = getPostByTypeProvider;
    this.getCirclesByTypeProvider = getCirclesByTypeProvider;
  }

  /**
   * Takes the same providers in the same order as the constructor and forwards them unchanged.
   * Callers get the MembersInjector interface type rather than this class.
   */
  public static MembersInjector<CircleViewModel> create(
      Provider<DiscoverCirclesUseCase> discoverCirclesUseCaseProvider,
      Provider<UseCaseHomePopListCircle> homePopListCircleProvider,
      Provider<UseCaseMyFocusPostListCircle> myFocusPostListCircleProvider,
      Provider<UseCaseGetMyFocusedCircle> getMyFocusedCircleProvider,
      Provider<UseCaseFollowOrUnFollowCircle> followOrUnFollowCircleProvider,
      Provider<UseCasePublishPost> publishPostProvider,
      Provider<UseCaseCircleUserProfileHead> circleUserProfileHeadProvider,
      Provider<UseCaseFollowOfUnfollowUser> followOfUnfollowUserProvider,
      Provider<UseCaseUserPublishList> userPublishListProvider,
      Provider<UseCaseCirclePosts> circlePostsProvider,
      Provider<UseCaseGetRecmandCircles> getRecmandCirclesProvider,
      Provider<UseCaseLikePost> likePostProvider,
      Provider<UseCaseCircleBaseInfo> circleBaseInfoProvider,
      Provider<UseCaseMyCollectionList> myCollectionListProvider,
      Provider<UseCaseMyCommentToOthers> myCommentToOthersProvider,
      Provider<UseCaseGetFansList> getFansListProvider,
      Provider<UseCaseHudongLikeList> hudongLikeListProvider,
      Provider<UseCaseLikeComment> likeCommentProvider,
      Provider<UseCaseHudongComments> hudongCommentsProvider,
      Provider<UseCaseGetPostDetail> getPostDetailProvider,
      Provider<UseCaseComment> commentProvider,
      Provider<UseCaseCommentsDetail> commentsDetailProvider,
      Provider<UseCaseCollectPost> collectPostProvider,
      Provider<UseCaseDeleteComment> deleteCommentProvider,
      Provider<UseCaseCIrcleBanner> circleBannerProvider,
      Provider<UseCaseGetPostByType> getPostByTypeProvider,
      Provider<UseCaseGetCirclesByType> getCirclesByTypeProvider) {
    // Argument order must match the constructor's parameter order exactly: many parameters share
    // the Provider type, so a swap between two of the same type would still compile.
    return new CircleViewModel_MembersInjector(discoverCirclesUseCaseProvider, homePopListCircleProvider, myFocusPostListCircleProvider, getMyFocusedCircleProvider, followOrUnFollowCircleProvider, publishPostProvider, circleUserProfileHeadProvider, followOfUnfollowUserProvider, userPublishListProvider, circlePostsProvider, getRecmandCirclesProvider, likePostProvider, circleBaseInfoProvider, myCollectionListProvider, myCommentToOthersProvider, getFansListProvider, hudongLikeListProvider, likeCommentProvider, hudongCommentsProvider, getPostDetailProvider, commentProvider, commentsDetailProvider, collectPostProvider, deleteCommentProvider, circleBannerProvider, getPostByTypeProvider, getCirclesByTypeProvider);
  }

  /**
   * Each static inject method writes one field of the given view model directly, so those fields
   * cannot be private in CircleViewModel. A null instance throws NullPointerException, and a null
   * value is stored as it is.
   */
  public static void injectDiscoverCirclesUseCase(CircleViewModel instance,
      DiscoverCirclesUseCase discoverCirclesUseCase) {
    instance.discoverCirclesUseCase = discoverCirclesUseCase;
  }

  public static void injectUseCaseCIrcleBanner(CircleViewModel instance,
      UseCaseCIrcleBanner useCaseCIrcleBanner) {
    instance.useCaseCIrcleBanner = useCaseCIrcleBanner;
  }

  public static void injectUseCaseCircleBaseInfo(CircleViewModel instance,
      UseCaseCircleBaseInfo useCaseCircleBaseInfo) {
    instance.useCaseCircleBaseInfo = useCaseCircleBaseInfo;
  }

  public static void injectUseCaseCirclePosts(CircleViewModel instance,
      UseCaseCirclePosts useCaseCirclePosts) {
    instance.useCaseCirclePosts = useCaseCirclePosts;
  }

  public static void injectUseCaseCircleUserProfileHead(CircleViewModel instance,
      UseCaseCircleUserProfileHead useCaseCircleUserProfileHead) {
    instance.useCaseCircleUserProfileHead = useCaseCircleUserProfileHead;
  }

  public static void injectUseCaseCollectPost(CircleViewModel instance,
      UseCaseCollectPost useCaseCollectPost) {
    instance.useCaseCollectPost = useCaseCollectPost;
  }

  /**
   * Sets only the comment use case; the separate comment-detail, delete-comment and like-comment
   * use cases have their own methods below.
   */
  public static void injectUseCaseComment(CircleViewModel instance, UseCaseComment useCaseComment) {
    instance.useCaseComment = useCaseComment;
  }

  public static void injectUseCaseCommentsDetail(CircleViewModel instance,
      UseCaseCommentsDetail useCaseCommentsDetail) {
    instance.useCaseCommentsDetail = useCaseCommentsDetail;
  }

  public static void injectUseCaseDeleteComment(CircleViewModel instance,
      UseCaseDeleteComment useCaseDeleteComment) {
    instance.useCaseDeleteComment = useCaseDeleteComment;
  }

  public static void injectUseCaseFollowOfUnfollowUser(CircleViewModel instance,
      UseCaseFollowOfUnfollowUser useCaseFollowOfUnfollowUser) {
    instance.useCaseFollowOfUnfollowUser = useCaseFollowOfUnfollowUser;
  }

  public static void injectUseCaseFollowOrUnFollowCircle(CircleViewModel instance,
      UseCaseFollowOrUnFollowCircle useCaseFollowOrUnFollowCircle) {
    instance.useCaseFollowOrUnFollowCircle = useCaseFollowOrUnFollowCircle;
  }

  public static void injectUseCaseGetCirclesByType(CircleViewModel instance,
      UseCaseGetCirclesByType useCaseGetCirclesByType) {
    instance.useCaseGetCirclesByType = useCaseGetCirclesByType;
  }

  public static void injectUseCaseGetFansList(CircleViewModel instance,
      UseCaseGetFansList useCaseGetFansList) {
    instance.useCaseGetFansList = useCaseGetFansList;
  }

  public static void injectUseCaseGetMyFocusedCircle(CircleViewModel instance,
      UseCaseGetMyFocusedCircle useCaseGetMyFocusedCircle) {
    instance.useCaseGetMyFocusedCircle = useCaseGetMyFocusedCircle;
  }

  public static void injectUseCaseGetPostByType(CircleViewModel instance,
      UseCaseGetPostByType useCaseGetPostByType) {
    instance.useCaseGetPostByType = useCaseGetPostByType;
  }

  public static void injectUseCaseGetPostDetail(CircleViewModel instance,
      UseCaseGetPostDetail useCaseGetPostDetail) {
    instance.useCaseGetPostDetail = useCaseGetPostDetail;
  }

  public static void injectUseCaseGetRecmandCircles(CircleViewModel instance,
      UseCaseGetRecmandCircles useCaseGetRecmandCircles) {
    instance.useCaseGetRecmandCircles = useCaseGetRecmandCircles;
  }

  public static void injectUseCaseHomePopListCircle(CircleViewModel instance,
      UseCaseHomePopListCircle useCaseHomePopListCircle) {
    instance.useCaseHomePopListCircle = useCaseHomePopListCircle;
  }

  public static void injectUseCaseHudongComments(CircleViewModel instance,
      UseCaseHudongComments useCaseHudongComments) {
    instance.useCaseHudongComments = useCaseHudongComments;
  }

  public static void injectUseCaseHudongLikeList(CircleViewModel instance,
      UseCaseHudongLikeList useCaseHudongLikeList) {
    instance.useCaseHudongLikeList = useCaseHudongLikeList;
  }

  public static void injectUseCaseLikeComment(CircleViewModel instance,
      UseCaseLikeComment useCaseLikeComment) {
    instance.useCaseLikeComment = useCaseLikeComment;
  }

  public static void injectUseCaseLikePost(CircleViewModel instance, UseCaseLikePost useCaseLikePost) {
    instance.useCaseLikePost = useCaseLikePost;
  }

  public static void injectUseCaseMyCollectionList(CircleViewModel instance,
      UseCaseMyCollectionList useCaseMyCollectionList) {
    instance.useCaseMyCollectionList = useCaseMyCollectionList;
  }

  public static void injectUseCaseMyCommentToOthers(CircleViewModel instance,
      UseCaseMyCommentToOthers useCaseMyCommentToOthers) {
    instance.useCaseMyCommentToOthers = useCaseMyCommentToOthers;
  }

  /**
   * The method and its parameter use the field name useCaseMyFocusListCircle, while the value's
   * type is UseCaseMyFocusPostListCircle.
   */
  public static void injectUseCaseMyFocusListCircle(CircleViewModel instance,
      UseCaseMyFocusPostListCircle useCaseMyFocusListCircle) {
    instance.useCaseMyFocusListCircle = useCaseMyFocusListCircle;
  }

  public static void injectUseCasePublishPost(CircleViewModel instance,
      UseCasePublishPost useCasePublishPost) {
    instance.useCasePublishPost = useCasePublishPost;
  }

  public static void injectUseCaseUserPublishList(CircleViewModel instance,
      UseCaseUserPublishList useCaseUserPublishList) {
    instance.useCaseUserPublishList = useCaseUserPublishList;
  }

  /**
   * Resolves every provider once and assigns the results in the constructor's field order. If any
   * get() throws, the fields before it are already set and the rest keep their previous values.
   * Calling it again on the same instance replaces every field.
   */
  @Override
  public void injectMembers(CircleViewModel instance) {
    // Each line pairs a provider with its setter by name. Adding a use case means adding a
    // provider field, a constructor and create parameter, a static setter and a line here.
    injectDiscoverCirclesUseCase(instance, discoverCirclesUseCaseProvider.get());
    injectUseCaseHomePopListCircle(instance, homePopListCircleProvider.get());
    // Here the myFocusPostListCircle provider fills the useCaseMyFocusListCircle field, the one
    // pairing whose names do not match.
    injectUseCaseMyFocusListCircle(instance, myFocusPostListCircleProvider.get());
    injectUseCaseGetMyFocusedCircle(instance, getMyFocusedCircleProvider.get());
    injectUseCaseFollowOrUnFollowCircle(instance, followOrUnFollowCircleProvider.get());
    injectUseCasePublishPost(instance, publishPostProvider.get());
    injectUseCaseCircleUserProfileHead(instance, circleUserProfileHeadProvider.get());
    injectUseCaseFollowOfUnfollowUser(instance, followOfUnfollowUserProvider.get());
    injectUseCaseUserPublishList(instance, userPublishListProvider.get());
    injectUseCaseCirclePosts(instance, circlePostsProvider.get());
    injectUseCaseGetRecmandCircles(instance, getRecmandCirclesProvider.get());
    injectUseCaseLikePost(instance, likePostProvider.get());
    injectUseCaseCircleBaseInfo(instance, circleBaseInfoProvider.get());
    injectUseCaseMyCollectionList(instance, myCollectionListProvider.get());
    injectUseCaseMyCommentToOthers(instance, myCommentToOthersProvider.get());
    injectUseCaseGetFansList(instance, getFansListProvider.get());
    injectUseCaseHudongLikeList(instance, hudongLikeListProvider.get());
    injectUseCaseLikeComment(instance, likeCommentProvider.get());
    injectUseCaseHudongComments(instance, hudongCommentsProvider.get());
    injectUseCaseGetPostDetail(instance, getPostDetailProvider.get());
    injectUseCaseComment(instance, commentProvider.get());
    injectUseCaseCommentsDetail(instance, commentsDetailProvider.get());
    injectUseCaseCollectPost(instance, collectPostProvider.get());
    injectUseCaseDeleteComment(instance, deleteCommentProvider.get());
    // The banner provider's value goes through the CIrcle-spelled setter into the matching field.
    injectUseCaseCIrcleBanner(instance, circleBannerProvider.get());
    injectUseCaseGetPostByType(instance, getPostByTypeProvider.get());
    // The last assignment; after it every use-case field named in this injector holds whatever its
    // provider returned, including null if a provider returned null.
    injectUseCaseGetCirclesByType(instance, getCirclesByTypeProvider.get());
  }
}
