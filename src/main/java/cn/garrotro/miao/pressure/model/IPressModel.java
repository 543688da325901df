/*
 * Declares the data operations behind the pressure-relief screens: pressure state, guided tests,
 * nature and music lists, breathing exercises, expert and lesson lists, and local file caching.
 * The request methods take a ProgressSuscriber that receives the result and return an RxJava
 * Disposable, so the caller can cancel work still in progress, for example when its view unbinds.
 * The cache methods take a Context and a url to locate stored files. Some methods return void and
 * take no subscriber, so their callers get no result or error back.
 */
package cn.garrotro.miao.pressure.model;

import android.content.Context;
import android.net.Uri;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.TestContent;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.player.down.DownloadProgressListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface IPressModel {

    //------------------------------ Pressure State Part --------------------------------->
    //New Pressure State
    Disposable pressState(ProgressSuscriber suscriber);

    //Read Cache Pressure State
    PressStateBean pressStateFromCache(Context context);

    //Save Cache Pressure State
    void savePressStateCache(Context context, PressStateBean state);

    //Guided Test
    void reportMScore(int i, int j, String str);

    //Free Lose Pressure
    Disposable getFreeLosePress(ProgressSuscriber suscriber);
    //<------------------------------ Pressure State Part ---------------------------------

    //------------------------------ Guided Test Part ----------------------------------->
    Disposable testContent(ProgressSuscriber<TestContent> suscriber);

    /**
     * Sends the content for one test id and type. The outcome reaches the caller only through the
     * subscriber.
     */
    Disposable answer(Context context,  String content ,String test_id, String type, ProgressSuscriber suscriber);

    boolean isGuidedTest(Context context);

    /**
     * Takes only a Context and returns nothing. Read the related state with isGuidedTest above.
     */
    void guidedTest(Context context);
    //<------------------------------ Guided Test Part -----------------------------------

    //------------------------------  Group Part ---------------------------------------->
    Disposable natureList(Context context, ProgressSuscriber suscriber);

    Disposable natureGroupList(Context context, ProgressSuscriber suscriber);

    /**
     * Page size is passed as a String here, while breathList takes its page number as an int.
     */
    Disposable musicList(String category, String music_duration,String pageSize,  ProgressSuscriber suscriber);

    Disposable natureHistroy(Context context, ProgressSuscriber suscriber);

    void saveNatureHistory(Context context, List<NatureBean> list);

    /**
     * The lookup takes a profile id and a url. deleteNatureCache takes the same pair, so callers
     * must pass the same values to remove what they saved.
     */
    Uri hasNatureCache(Context context, String profileId, String url);

    void deleteNatureCache(Context context, String profileId, String url);

    /**
     * Returns a Disposable, so the save runs asynchronously and can be cancelled. Completion is
     * reported through the subscriber.
     */
    Disposable saveNatureCache(Context context, NatureBean data, ProgressSuscriber suscriber);

    int getSpringListCahce(Context context, ProgressSuscriber suscriber);

    /**
     * Stores a list together with the page it came from. getSpringListCahce above is its read
     * side.
     */
    void saveSpringListCache(Context context, List<MusicListBean> list, int page);
    //<------------------------------  Group Part ----------------------------------------

    //------------------------------  Breath Group --------------------------------------->
    Disposable breathList(int pageNumber, ProgressSuscriber suscriber);

    int getBreathListCache(Context context, ProgressSuscriber suscriber);

    void saveBreathListCache(Context context, List<BreathBean> list, int page);

    /**
     * Reports only whether a cached file exists, unlike hasNatureCache, which returns a Uri for
     * it.
     */
    boolean hasBreathCache(Context context, String profileId, String url);

    void deleteBreathCache(Context context, String profileId, String url);

    Disposable saveBreathCache(Context context, BreathBean data, ProgressSuscriber suscriber);
    //<------------------------------  Breath Group ---------------------------------------

    //------------------------------ Expert Live --------------------------------------->
    Disposable expertList(ProgressSuscriber suscriber);

    /**
     * Void and without a subscriber, so the caller cannot learn whether the report succeeded.
     */
    void reportScore(String id, String type);
    //<------------------------------ Expert Live -----------------------------------

    //会员课程
    Disposable psychologicalLessonList(ProgressSuscriber suscriber);

    //心理测试列表
    Disposable psychologicalTestList(ProgressSuscriber suscriber);

    //心压指数说明
    Disposable gradeIntro(ProgressSuscriber suscriber);

    //--------------Cache Part---------------------
    Uri hasCache(Context context, String url);

    /**
     * Keyed by url alone, with no profile id, unlike the nature and breath cache methods.
     */
    void deleteCache(Context context, String url);

    /**
     * Takes a DownloadProgressListener for progress during the transfer, separate from the
     * subscriber that receives the final result.
     */
    Disposable saveCache(Context context, String url, DownloadProgressListener listener, ProgressSuscriber suscriber);
    //--------------Cache Part---------------------


    Disposable getInformation(int carousel_position, int page, int pageSize, ProgressSuscriber suscriber);
}
