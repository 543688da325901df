/*
 * Backs the circle repository interface with the local app database, and only the search-history
 * operations touch it. Searching for posts records the keyword with a timestamp, the history list
 * reads up to five stored keywords and converts them, and single records or the whole table can be
 * removed. The history read goes through an RxJava Observable whose lists and errors are forwarded
 * to the caller's Callback, and its subscription handle is returned for disposal. Every other
 * operation returns null and does no work.
 */
package cn.garrotro.data.repository.local;

import cn.garrotro.domain.model.CommonBannerListVO;
import cn.garrotro.domain.model.circle.CircleUserListVo;
import cn.garrotro.domain.model.circle.CircleUserVO;
import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.domain.model.circle.CommentListVO;
import cn.garrotro.domain.model.circle.CommentVos;
import cn.garrotro.domain.model.circle.DiscoverCircleVO;
import cn.garrotro.domain.model.circle.HudongVO;
import cn.garrotro.domain.model.circle.PostDetailVO;
import cn.garrotro.domain.model.circle.PostListVo;
import cn.garrotro.domain.model.circle.SearchHistory;
import cn.garrotro.domain.model.circle.SearchHotKey;
import cn.garrotro.domain.model.circle.SearchUserAndCircle;
import cn.garrotro.domain.repository.ICircleRepository;
import cn.garrotro.miao.database.db.AppDataBase;
import cn.garrotro.miao.database.model.CacheSearchCIrcleKeys;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocalCircleRepository  implements ICircleRepository {


    /**
     * Public so LocalCircleRepository_MembersInjector can assign it after construction; the
     * constructor sets it first, so an instance is usable even without field injection.
     */
    @Inject
    public AppDataBase appDataBase;

    @Inject
    public LocalCircleRepository(AppDataBase appDataBase){
        this.appDataBase = appDataBase;
    }


    @Override
    public Disposable clearSearchHis(final Callback callback) {
        // Deletes every stored search keyword at once on the calling thread; the callback is not
        // invoked, so the caller learns the work is done only when this returns.
        appDataBase.searchCircleKeyDao().clear();
        return null;
    }

    @Override
    public Disposable deleteSearchRecord(final SearchHistory key) {
        // Builds a new record from the history entry's keyword with 0 in the first constructor
        // slot and hands it to the DAO's delete; which stored rows it matches is decided by the
        // DAO.
        appDataBase.searchCircleKeyDao().delete(new CacheSearchCIrcleKeys(0, key.keys));
        return null;
    }

    @Override
    public Disposable getHistorytSearchList(final Callback<List<SearchHistory>> callback) {
        // A one-slot array lets the anonymous Observer store the subscription handle where the
        // enclosing method can still read it, since captured locals must be effectively final.
        final Disposable[] disposable = new Disposable[1];
        // Requests at most five stored keywords; the order in which they arrive is set by the DAO
        // query.
        appDataBase.searchCircleKeyDao().findLimit(5).subscribe(new Observer<List<CacheSearchCIrcleKeys>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable[0] = d;
            }

            @Override
            public void onNext(List<CacheSearchCIrcleKeys> cacheSearchCIrcleKeys) {
                // Keeps only each record's keyword, and a null list becomes an empty one, so the
                // callback never receives null; for example, two cached records yield a two-item
                // history list in the same order.
                List<SearchHistory> searchHistories = new ArrayList<>();
                if (cacheSearchCIrcleKeys != null){
                    for (int i=0;i<cacheSearchCIrcleKeys.size();i++){
                        searchHistories.add(new SearchHistory(cacheSearchCIrcleKeys.get(i).keys));
                    }
                }
                callback.success(searchHistories);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported with code 0 and the throwable's message, which may itself be
                // null.
                callback.error(0,e.getMessage());
            }

            // Nothing to do here, because each emitted list has already been passed on in onNext.
            @Override
            public void onComplete() {

            }
        });
        // RxJava delivers onSubscribe during subscribe(), so the slot is filled by now; disposing
        // it stops further lists from reaching the callback.
        return disposable[0];
    }

    @Override
    public Disposable searchUserAndCircle(String keyWorld, Callback<SearchUserAndCircle> callback) {
        return null;
    }

    @Override
    public Disposable getHostSearchList(Callback<List<SearchHotKey>> callback) {
        return null;
    }

    @Override
    public Disposable searchPosts(String keyWorld,final int pageIndex, String sort, final Callback<PostListVo> callback) {

        // Stores the keyword with the current time in milliseconds as the first field; no posts
        // are searched locally and the callback is not called.
        appDataBase.searchCircleKeyDao().insert(new CacheSearchCIrcleKeys(System.currentTimeMillis(), keyWorld));
        return null;
    }

    @Override
    public Disposable getMyhomeHeadInfo(Callback<CircleUserVO> callback) {
        return null;
    }

    @Override
    public Disposable getOtherHomeHeadInfo(String userHost, Callback<CircleUserVO> callback) {
        return null;
    }

    @Override
    public Disposable userPostlist(String type, boolean isRefresh, int pageIndex, Callback<PostListVo> callback) {
        return null;
    }

    @Override
    public Disposable publishPost(String title, String content, String localmax, String maxImgUrls, String address, double date, Callback callback) {
        return null;
    }

    @Override
    public Disposable sharePostAchive(int objectId) {
        return null;
    }

    @Override
    public Disposable getCircleHomeBanners(Callback<List<CommonBannerListVO>> callback) {
        return null;
    }

    @Override
    public Disposable getHomePopPostList(int position, Callback<PostListVo> callback) {
        return null;
    }

    @Override
    public Disposable getRecCircles(Callback<List<CircleVO>> callback) {
        return null;
    }

    @Override
    public Disposable comment(long parentId, String middleMax, int i, Callback callback) {
        return null;
    }

    @Override
    public Disposable deleteComment(int objectId, Callback callback) {
        return null;
    }

    @Override
    public Disposable detailComentList(int objectId,  int parentId, int currentPage, int pageSize, Callback<CommentVos> callback) {
        return null;
    }

    @Override
    public Disposable commentList( int objectId, Callback<CommentListVO> callback) {
        return null;
    }

    @Override
    public Disposable likeComment(int objectId, Callback<String> callback) {
        return null;
    }

    @Override
    public Disposable getCirclesByType( int type, Callback<List<CircleVO>> callback) {
        return null;
    }

    @Override
    public Disposable getMyFocusCircles(Callback<List<CircleVO>> callback) {
        return null;
    }

    @Override
    public Disposable getDiscoverCircles(Callback<DiscoverCircleVO> callback) {
        return null;
    }

    @Override
    public Disposable followOrUnfollowUser(CircleUserVO userId, Callback<CircleUserVO> callback) {
        return null;
    }

    @Override
    public Disposable getCircleBaseInfo(int circleId, Callback<CircleVO> callback) {
        return null;
    }

    @Override
    public Disposable getCirlePosts(int circleId, int position, Callback<PostListVo> callback) {
        return null;
    }

    @Override
    public Disposable getMyFocusPosts(int nextPage, Callback<PostListVo> callback) {
        return null;
    }

    @Override
    public Disposable getMyCollectPosts(int nextPage, Callback<PostListVo> callback) {
        return null;
    }

    @Override
    public Disposable followOrunFollow(String userId, Callback<String> callback) {
        return null;
    }

    @Override
    public Disposable focusS(boolean isRefresh, String type, int nextPage, Callback<CircleUserListVo> callback) {
        return null;
    }

    @Override
    public Disposable fans(boolean isRefresh, String type, int nextPage, Callback<CircleUserListVo> callback) {
        return null;
    }

    @Override
    public Disposable postDetail(int objectId, Callback<PostDetailVO> callback) {
        return null;
    }

    @Override
    public Disposable postCollect(int objectId, Callback<String> callback) {
        return null;
    }

    @Override
    public Disposable likePost(int objectId, Callback<String> callback) {
        return null;
    }

    @Override
    public Disposable myCommentToOthers(int myself, int nextPage, Callback<HudongVO> callback) {
        return null;
    }

    @Override
    public Disposable interactionLike(int myself, int nextPage, Callback<HudongVO> callback) {
        return null;
    }

    @Override
    public Disposable interactionReply(int myself, int nextPage, Callback<HudongVO> callback) {
        return null;
    }

    @Override
    public Disposable getPostlistByType(int type, int currentPage, Callback<PostListVo> callback) {
        return null;
    }
}
