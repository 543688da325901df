/*
 * Serves as the single data source for the pressure feature, combining remote calls, on-device
 * caches and audio downloads behind IPressModel. Remote requests go through the shared MiaoApi,
 * either handed to ReClient.call or built as RxJava chains that run on the io scheduler and
 * deliver on the main thread. Local state is split between SaveObjectUtil files and
 * SharedPreferences. Each read must use the same file and key as its matching save, for example
 * "breathlist" with "list" and "page", or "cache_breath" plus id plus back_music. Downloaded audio
 * lands in the internal music directory under names built the same way by the save, has and delete
 * methods.
 */
package cn.garrotro.miao.pressure.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.data.entity.AnswerStatus;
import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.TestContent;
import cn.garrotro.data.entity.TestListBean;
import cn.garrotro.data.entity.UserAssementID;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.exception.ApiException;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.player.down.DownMusic;
import cn.garrotro.miao.player.down.DownloadProgressListener;
import cn.garrotro.miao.player.utils.FileUtils;
import cn.garrotro.miao.pressure.utils.SaveObjectUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method works either through the one api instance or through caches keyed by the Context
 * passed in, so the object itself holds no per-call state.
 */
public class PressureModel implements IPressModel {
    /**
     * Obtained once in the constructor and reused by every remote method.
     */
    private MiaoApi api;

    /**
     * Created on the first getIns call and returned by every later one.
     */
    private static PressureModel instance;

    private PressureModel() {
        api = ApiFactory.getMiaoApi();
    }

    public static PressureModel getIns() {
        if (instance == null) {
            instance = new PressureModel();
        }
        return instance;
    }

    @Override
    public Disposable answer(final Context context, String assessmentId, String assessmentType, final String answer, ProgressSuscriber suscriber) {
        api.userAssessmentId(assessmentId, assessmentType)
                .map(new HttpResultFunc<UserAssementID>())
                .flatMap(new Function<UserAssementID, ObservableSource<HttpResult<AnswerStatus>>>() {
                    @Override
                    public ObservableSource<HttpResult<AnswerStatus>> apply(@NonNull UserAssementID userAssementID) throws Exception {
                        return api.answerTest(userAssementID.getUsr_assessment_id(), answer, "1");
                    }
                })
                .map(new HttpResultFunc<AnswerStatus>())
                .flatMap(new Function<AnswerStatus, ObservableSource<HttpResult<PressStateBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<PressStateBean>> apply(@NonNull AnswerStatus answerStatus) throws Exception {
                        // Only status 1 moves on to the state request. Any other value throws
                        // ApiException with code 0, which skips the later maps so the state is
                        // never fetched or cached.
                        if (answerStatus.getStatus() == 1) {//成功回答
                            return api.state();
                        } else {//回答失败
                            throw new ApiException(0, "答题失败");
                        }
                    }
                })
                .map(new HttpResultFunc<PressStateBean>())
                .map(new Function<PressStateBean, PressStateBean>() {
                    @Override
                    public PressStateBean apply(@NonNull PressStateBean pressStateBean) throws Exception {
                        // Runs before observeOn, so the cache write happens off the main thread.
                        // It uses the same profile-keyed entry that pressStateFromCache reads.
                        savePressStateCache(context, pressStateBean);
                        return pressStateBean;
                    }
                })
                .onErrorResumeNext(new ErroResumeFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);

        // The subscriber is returned as the Disposable, so disposing it cancels the whole chain.
        return suscriber;
    }

    @Override
    public Disposable breathList(int page, ProgressSuscriber suscriber) {
        // The page size is fixed at 5, so page n asks the server for items 5·n onward in its own
        // paging scheme.
        int size = 5;
        // ReClient.call handles scheduling and subscription and returns the Disposable.
        return ReClient.call(api.breathList(page, size), suscriber);
    }

    @Override
    public void deleteBreathCache(Context context, String id, String back_music) {
        // The file name comes from id concatenated with back_music, the same input saveBreathCache
        // uses. Any change here must be matched there.
        String name = FileUtils.getMp3FileName(id + back_music);
        FileUtils.delete(FileUtils.getInternalMusicDir(context) + name);
    }

    @Override
    public void deleteCache(Context context, String url) {
        // Named from the url alone, the same way as saveCache and hasCache.
        String name = FileUtils.getMp3FileName(url);
        FileUtils.delete(FileUtils.getInternalMusicDir(context) + name);
    }

    @Override
    public void deleteNatureCache(final Context context, final String id, final String url) {
        Log.e("deleteNatureCache", "1");
        // The delete runs on the io scheduler. The observer ignores every event, so the caller is
        // never told whether deletion succeeded.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {

                // The "nature" infix must match hasNatureCache and saveNatureCache, or the wrong
                // file is targeted.
                String name = FileUtils.getMp3FileName(id + "nature" + url);
                FileUtils.delete(FileUtils.getInternalMusicDir(context) + name);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public Disposable expertList(ProgressSuscriber suscriber) {
        return ReClient.call(api.expertList(), suscriber);
    }

    @Override
    public int getBreathListCache(Context context, ProgressSuscriber suscriber) {
        // The cached list is emitted asynchronously to the subscriber, while the stored page is
        // read on the calling thread and returned at once.
        SaveObjectUtil saveObjectUtil = new SaveObjectUtil(context, "breathlist");
        Observable.create(new ObservableOnSubscribe<List<BreathBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BreathBean>> e) throws Exception {
                e.onNext((List<BreathBean>) saveObjectUtil.getObject("list", List.class));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        // Returns the page saved by saveBreathListCache, or 0 when none exists. For example,
        // saveBreathListCache(ctx, list, 3) makes this return 3.
        Integer page = saveObjectUtil.getObject("page", Integer.class);
        if (page != null) {
            return page.intValue();
        } else {
            return 0;
        }
    }

    @Override
    public Disposable getFreeLosePress(ProgressSuscriber suscriber) {
        // The list type is fixed at 1.
        int type = 1;
        return ReClient.call(api.getFreeLosePressList(type), suscriber);
    }

    @Override
    public Disposable getInformation(int pageSize, int pageIndex, int type, ProgressSuscriber suscriber) {
        return ReClient.call(api.getInformation(pageSize, pageIndex, type), suscriber);
    }

    @Override
    public int getSpringListCahce(Context context, ProgressSuscriber suscriber) {
        // Works the same as getBreathListCache but uses the "springlist" file written by
        // saveSpringListCache.
        SaveObjectUtil saveObjectUtil = new SaveObjectUtil(context, "springlist");
        Observable.create(new ObservableOnSubscribe<List<MusicListBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<MusicListBean>> e) throws Exception {
                e.onNext((List<MusicListBean>) saveObjectUtil.getObject("list", List.class));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        Integer page = saveObjectUtil.getObject("page", Integer.class);
        if (page != null) {
            return page.intValue();
        } else {
            return 0;
        }
    }

    @Override
    public Disposable gradeIntro(ProgressSuscriber suscriber) {
        return ReClient.call(api.gradeIntro(), suscriber);
    }

    @Override
    public void guidedTest(Context context) {
        // Sets the flag that isGuidedTest reads. It shares the "mjk_presure" preference file with
        // the breath download flags.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "mjk_presure");
        sharedPreferencesUtil.save("pressure_testguid", true);
    }

    @Override
    public boolean hasBreathCache(Context context, String id, String back_music) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "mjk_presure");
        // The key is a plain concatenation, so id "7" with back_music "a.mp3" gives
        // "cache_breath7a.mp3". Only saveBreathCache sets it, and only when a download finishes.
        // It defaults to false.
        return sharedPreferencesUtil.read("cache_breath" + id + back_music, false);
    }

    @Override
    public Uri hasCache(Context context, String url) {

        String name = FileUtils.getMp3FileName(url);

        // Returns a Uri parsed from the bare file path when the file exists and null otherwise.
        // File size is not checked here.
        if (FileUtils.exists(FileUtils.getInternalMusicDir(context) + name)) {
            new File(FileUtils.getInternalMusicDir(context) + name);
            return Uri.parse(FileUtils.getInternalMusicDir(context) + name);
        } else {
            return null;
        }
    }

    @Override
    public Uri hasNatureCache(Context context, String id, String url) {
        String name = FileUtils.getMp3FileName(id + "nature" + url);
        File file = new File(FileUtils.getInternalMusicDir(context) + name);
        // Unlike hasCache, this also requires a non-empty file, so a zero-length file yields null.
        if (file.exists() && file.length() > 0) {
            return Uri.parse(FileUtils.getInternalMusicDir(context) + name);
        } else {
            return null;
        }
    }

    @Override
    public boolean isGuidedTest(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "mjk_presure");
        return sharedPreferencesUtil.read("pressure_testguid", false);
    }

    @Override
    public Disposable musicList(String category, String mood, String applies, ProgressSuscriber suscriber) {
        return ReClient.call(api.musicList(category, mood, applies), suscriber);
    }

    @Override
    public Disposable natureGroupList(final Context context, ProgressSuscriber suscriber) {
        // Loads the bundled "natureGroupList" asset as JSON on the io thread and rewrites each
        // group's file URL against the download base before emitting.
        Observable.create(new ObservableOnSubscribe<List<NatureGroup>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<NatureGroup>> e) throws Exception {
                try {
                    InputStream inputStream = context.getAssets().open("natureGroupList");

                    // The buffer is sized from available() and filled with one read call.
                    int length = inputStream.available();

                    byte[] buffer = new byte[length];

                    inputStream.read(buffer);

                    inputStream.close();

                    // Decoded with the platform default charset.
                    String json = new String(buffer);
                    // Arrays.asList wraps the parsed array in a fixed-size list, so callers cannot
                    // add or remove elements.
                    List<NatureGroup> dataList = Arrays.asList(new Gson().fromJson(json, NatureGroup[].class));
                    if (dataList != null) {
                        for (NatureGroup natureGroup : dataList) {
                            natureGroup.updateFileUrl(AppConfig.getInstance().getAPP_DOWNLOAD_MUSIC());
                        }
                    }
                    e.onNext(dataList);
                    e.onComplete();
                } catch (Exception exception) {
                    // Any read or parse failure reaches the subscriber's error path. tryOnError
                    // does not throw if the subscriber has already been disposed.
                    e.tryOnError(exception);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        return suscriber;
    }

    @Override
    public Disposable natureHistroy(final Context context, ProgressSuscriber suscriber) {
        // Reads the JSON list written by saveNatureHistory from the "pressure_nature_hist"
        // preferences.
        Observable.create(new ObservableOnSubscribe<List<NatureBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<NatureBean>> e) throws Exception {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "pressure_nature_hist");
                Gson gson = new Gson();
                String json = sharedPreferencesUtil.read("press_nature_hist", "");
                if (TextUtils.isEmpty(json)) {
                    // With no saved history, the subscriber gets an error rather than an empty
                    // list. The onComplete that follows is ignored because the stream has already
                    // terminated.
                    e.tryOnError(new Exception());
                } else {
                    List<NatureBean> list = Arrays.asList(gson.fromJson(json, NatureBean[].class));
                    e.onNext(list);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        return suscriber;
    }

    @Override
    public Disposable natureList(final Context context, ProgressSuscriber suscriber) {

        Observable.create(new ObservableOnSubscribe<List<NatureBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<NatureBean>> e) throws Exception {
                try {
                    // Same steps as natureGroupList, but reads the "naturelist" asset into
                    // NatureBean items.
                    InputStream inputStream = context.getAssets().open("naturelist");

                    int length = inputStream.available();

                    byte[] buffer = new byte[length];

                    inputStream.read(buffer);

                    inputStream.close();

                    String json = new String(buffer);
                    List<NatureBean> natureBeanList = Arrays.asList(new Gson().fromJson(json, NatureBean[].class));
                    if (natureBeanList != null) {
                        for (NatureBean natureBean : natureBeanList) {
                            natureBean.updateFileUrl(AppConfig.getInstance().getAPP_DOWNLOAD_MUSIC());
                        }
                    }
                    e.onNext(natureBeanList);
                    e.onComplete();
                } catch (Exception exception) {
                    e.tryOnError(exception);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        return suscriber;
    }

    @Override
    public Disposable pressState(ProgressSuscriber suscriber) {
        // Fetches the state without writing the cache, unlike the state step inside answer.
        return ReClient.call(api.state(), suscriber);
    }

    @Override
    public PressStateBean pressStateFromCache(Context context) {
        SaveObjectUtil saveObjectUtil = new SaveObjectUtil(context, "mjk-pressure");
        // Keyed by the current profile id, so each profile reads only the state saved under its
        // own id.
        PressStateBean pressStateBean = saveObjectUtil.getObject("pressState" + UserManager.getInstance(context).getProfile_id(), PressStateBean.class);
        return pressStateBean;
    }

    @Override
    public Disposable psychologicalLessonList(ProgressSuscriber suscriber) {
        return ReClient.call(api.psychologicalLessonList(), suscriber);
    }

    @Override
    public Disposable psychologicalTestList(ProgressSuscriber suscriber) {
        return ReClient.call(api.psychologicalTestList(), suscriber);
    }

    @Override
    public void reportMScore(int usr_assessment_id, int score, String a_code) {
        // Fire-and-forget: a fresh ProgressSuscriber receives the result, and no Disposable is
        // returned to cancel it.
        ReClient.call(api.reportMScore(usr_assessment_id, score, a_code), new ProgressSuscriber());
    }

    @Override
    public void reportScore(String usr_assessment_id, String h5_assessment_id) {
        // Also fire-and-forget, with the ids passed through as strings.
        ReClient.call(api.reportScore(usr_assessment_id, h5_assessment_id), new ProgressSuscriber());
    }

    @Override
    public Disposable saveBreathCache(final Context context, final BreathBean breathBean, final ProgressSuscriber suscriber) {

        // The listener drives progress reporting. Each partial update marks the bean as
        // downloading, stores its percentage and pushes the same bean to the subscriber.
        // Completion clears the downloading mark and records the cache flag.
        DownMusic downMusic = new DownMusic(AppConfig.getInstance().getAPP_DOWNLOAD_MUSIC(), breathBean.getBack_music(), new DownloadProgressListener() {
            @Override
            public void update(long read, long count, boolean done) {
                if (done) {
                    breathBean.setDowning(false);
                    SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "mjk_presure");
                    // This flag is what hasBreathCache reads, so it is true only after a finished
                    // download.
                    sharedPreferencesUtil.save("cache_breath" + breathBean.getId() + breathBean.getBack_music(), true);
                } else {
                    // Computed in long before dividing. For example, read 250 with count 1000
                    // gives 25. A count of 0 would raise ArithmeticException inside the listener.
                    long temp = (read * 100) / count;
                    CommonLog.e(temp + "");
                    breathBean.setDowning(true);
                    breathBean.setProgress((int) temp);
                    suscriber.onNext(breathBean);
                }


            }

        });
        // Must match the name used by deleteBreathCache, which is id plus back_music.
        String name = FileUtils.getMp3FileName(breathBean.getId() + breathBean.getBack_music());
        File file = new File(FileUtils.getInternalMusicDir(context) + name);
        downMusic.download(breathBean.getBack_music(), file, suscriber);
        return suscriber;
    }

    @Override
    public void saveBreathListCache(Context context, List<BreathBean> list, int page) {
        SaveObjectUtil saveObjectUtil = new SaveObjectUtil(context, "breathlist");
        saveObjectUtil.setObject("list", list);
        saveObjectUtil.setObject("page", page);
    }

    @Override
    public Disposable saveCache(Context context, String url, DownloadProgressListener downloadProgressListener, ProgressSuscriber suscriber) {
        // The caller supplies the progress listener, so no cache flag is written. Presence is
        // checked only through hasCache on the same url-derived name.
        DownMusic downMusic = new DownMusic(AppConfig.getInstance().getAPP_DOWNLOAD_MUSIC(), url, downloadProgressListener);
        String name = FileUtils.getMp3FileName(url);
        File file = new File(FileUtils.getInternalMusicDir(context) + name);

        downMusic.download(url, file, suscriber);
        return suscriber;
    }

    @Override
    public Disposable saveNatureCache(Context context, final NatureBean natureBean, final ProgressSuscriber suscriber) {
        // On completion this resets the progress to 0 and clears the music path. On partial
        // updates it sends the raw byte count read to the subscriber, not the percentage.
        DownMusic downMusic = new DownMusic(AppConfig.getInstance().getAPP_DOWNLOAD_MUSIC(), natureBean.getFile_url(), new DownloadProgressListener() {
            @Override
            public void update(long read, long count, boolean done) {
                if (done) {
                    natureBean.setDownProgrees(0);
                    natureBean.getMusic().setPath("");
                } else {

                    // Integer percentage, for example read 512 of count 2048 gives 25.
                    long temp = (read * 100) / count;
                    natureBean.setDownProgrees((int) temp);
                    suscriber.onNext(read);
                }
            }
        });

        // Must match hasNatureCache and deleteNatureCache, which is id plus "nature" plus file
        // URL.
        String name = FileUtils.getMp3FileName(natureBean.getId() + "nature" + natureBean.getFile_url());
        File file = new File(FileUtils.getInternalMusicDir(context) + name);
        Uri.parse(FileUtils.getInternalMusicDir(context) + name).toString();
        downMusic.download(natureBean.getFile_url(), file, suscriber);
        return suscriber;
    }

    @Override
    public void saveNatureHistory(Context context, List<NatureBean> list) {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "pressure_nature_hist");
        // Each save replaces the whole stored history with the given list as JSON.
        sharedPreferencesUtil.save("press_nature_hist", new Gson().toJson(list));
    }

    @Override
    public void savePressStateCache(Context context, PressStateBean pressStateBean) {
        SaveObjectUtil saveObjectUtil = new SaveObjectUtil(context, "mjk-pressure");
        // The key is "pressState" plus profile id, the same key pressStateFromCache reads.
        saveObjectUtil.setObject("pressState" + UserManager.getInstance(context).getProfile_id(), pressStateBean);
    }

    @Override
    public void saveSpringListCache(Context context, List<MusicListBean> list, int page) {
        SaveObjectUtil saveObjectUtil = new SaveObjectUtil(context, "springlist");
        // Pairs with getSpringListCahce, which returns this page number.
        saveObjectUtil.setObject("list", list);
        saveObjectUtil.setObject("page", page);
    }

    @Override
    public Disposable testContent(ProgressSuscriber<TestContent> suscriber) {
        int type_id = 1;
        int is_proposed = 1;
        int is_start = 5;
        api.pressTestList(is_start + "", type_id + "", is_proposed + "")
                .map(new HttpResultFunc<TestListBean>())
                .flatMap(new Function<TestListBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull TestListBean testListBean) throws Exception {
                        // A null or empty assessment list falls back to requesting an empty URL
                        // rather than ending the chain.
                        if (testListBean.getAssessment_list()!=null && testListBean.getAssessment_list().size()>0){
                            return api.prestTestContent(testListBean.getAssessment_list().get(0).getAssessment_question_url());
                        }else {
                            return api.prestTestContent("");
                        }
                    }
                })
                .map(new Function<String, TestContent>() {
                    @Override
                    public TestContent apply(@NonNull String s) throws Exception {
                        // The response is a script assignment. Removing the prefix turns "var
                        // assessment = {…}" into "{…}" for JSONObject to parse. String.replace
                        // removes every occurrence, not just the first.
                        String testContentJsonSub = s.replace("var assessment = ", "");
                        JSONObject object = new JSONObject(testContentJsonSub);
                        TestContent testContent = new TestContent();
                        testContent.setAssessment_id(object.getInt("assessment_id"));
                        testContent.setAssessment_name(object.getString("assessment_name"));
                        List<TestContent.QBean> qBeenList = new ArrayList<>();
                        // Only keys starting with "q_" become questions, and all other top-level
                        // keys are ignored.
                        for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                            String string = iterator.next();
                            if (string.startsWith("q_")) {
                                JSONObject jsonObject = object.getJSONObject(string);
                                TestContent.QBean qBean = new TestContent.QBean();
                                //属性
                                //显示描述文本
                                if (jsonObject.has("description")) {
                                    // description is optional and defaults to an empty string.
                                    qBean.setDescription(jsonObject.getString("description"));
                                } else {
                                    qBean.setDescription("");
                                }
                                // question_name and question_type are required. A missing one
                                // throws JSONException, which ends the stream through
                                // ErroResumeFunc.
                                qBean.setQuestion_name(jsonObject.getString("question_name"));
                                qBean.setQuestion_type(jsonObject.getInt("question_type"));
                                // Strips the prefix, so key "q_12" gives question code "12".
                                qBean.setQuestionCode(string.replace("q_", ""));
                                //属性 结束
                                JSONArray array = jsonObject.getJSONArray("option");
                                List<TestContent.QBean.OptionBeanXXXXX> optionBeenList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    // The variable is reused for each option, which works because
                                    // the question's own fields were read above.
                                    jsonObject = array.getJSONObject(i);
                                    TestContent.QBean.OptionBeanXXXXX optionBeen = new TestContent.QBean.OptionBeanXXXXX();
                                    optionBeen.setOption_code(jsonObject.getString("option_code"));
                                    optionBeen.setOption_name(jsonObject.getString("option_name"));
                                    optionBeen.setScore(jsonObject.getInt("score"));
                                    // optString returns an empty string when to_question_code is
                                    // absent, while the other three option fields are required.
                                    optionBeen.setTo_question_code(jsonObject.optString("to_question_code"));
                                    optionBeenList.add(optionBeen);
                                }
                                // Option order is randomised on every load. Each option keeps its
                                // own score, so the result of an answer does not depend on
                                // position.
                                Collections.shuffle(optionBeenList);
                                qBean.setOption(optionBeenList);
                                qBeenList.add(qBean);
                            }
                        }
                        testContent.setQustion(qBeenList);
                        return testContent;

                    }
                })
                .onErrorResumeNext(new ErroResumeFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        return suscriber;
    }
}
