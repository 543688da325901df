/*
 * Drives a chat-detail screen: it loads a question's message history once or every 15 seconds,
 * splits each server message into separate text, image and audio rows, posts new messages, uploads
 * a local image or audio file and then posts its URL, closes the question, submits and reads an
 * evaluation, and loads five kinds of health chart data. Closing, evaluating, evaluation info and
 * chart data go through the shared DoctorModel, while chat history and sending call the API client
 * directly. Every result is handed back through the IDoctorChatView callbacks. Each subscription
 * is collected in one CompositeDisposable, so unBind cancels them together and drops the view.
 */
package cn.garrotro.miao.doctor.mvp.doctorquestiondetail;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.DoctorChartBloodGlucoseBean;
import cn.garrotro.data.entity.DoctorChartBloodPressBean;
import cn.garrotro.data.entity.DoctorChartSleepBean;
import cn.garrotro.data.entity.DoctorChartSlimmingBean;
import cn.garrotro.data.entity.DoctorChartSportBean;
import cn.garrotro.data.entity.DoctorChatDetailBean;
import cn.garrotro.data.entity.DoctorStatusBean;
import cn.garrotro.data.entity.EvaluateInfo;
import cn.garrotro.data.entity.SingleDoctorChatDetailBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.exception.ApiException;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.doctor.mvp.base.BasePresent;
import cn.garrotro.miao.doctor.mvp.base.DoctorModel;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;
import cn.garrotro.miao.doctor.mvp.base.IDoctorModelInterface;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.utils.CommonLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description : 问答详情的presenter
 */

public class DoctorChatPresenter extends BasePresent implements IDoctorChatContract.IDoctorChatPresenter {

    /**
     * Log tag used by the send and upload paths.
     */
    private final String tag = DoctorChatPresenter.class.getSimpleName();

    /**
     * Shared model from DoctorModel.getInstance(); each of its methods used here takes a
     * subscriber and returns the Disposable that is kept in disposables.
     */
    private IDoctorModelInterface model;
    /**
     * Holds the subscription of every request started here; unBind disposes it once, and anything
     * added to a CompositeDisposable after that is disposed at once, so requests made after unBind
     * are cancelled as soon as they are registered.
     */
    private CompositeDisposable disposables;

    /**
     * Receives every callback; it is set to null in unBind only after the subscriptions that call
     * it have been disposed.
     */
    private IDoctorChatContract.IDoctorChatView v2;
    /**
     * Passed to UploadRequest in uploadOssFile; the same context is also handed to BasePresent.
     */
    private Context context;

    /**
     * Registers itself with the view and sets up the model and disposables before init runs, so
     * the view already holds this presenter when construction ends.
     */
    public DoctorChatPresenter(IDoctorChatContract.IDoctorChatView view, Context mContex) {
        super(mContex);
        this.context = mContex;
        v2 = view;
        view.setPresenter(this);
        model = DoctorModel.getInstance();
        disposables = new CompositeDisposable();
        init();
    }

    /**
     * Empty; all setup happens in the constructor.
     */
    @Override
    public void init() {

    }

    /**
     * Asks the model to close the question; no error handler is overridden here, so a failure gets
     * only ProgressSuscriber's own handling and the view is not called.
     */
    @Override
    public void closeQuestion(String problemId) {

        Disposable disposable = model.closeQuestion(problemId, new ProgressSuscriber<DoctorStatusBean>() {
            @Override
            public void onNext(DoctorStatusBean doctorStatusBean) {
                super.onNext(doctorStatusBean);
                // The status is passed on unchanged; the view decides what it means.
                v2.onQuestionCloseCallback(doctorStatusBean.getStatus());

            }
        });

        disposables.add(disposable);

    }

    /**
     * Submits an evaluation built from the caller's params; a failure shows the received error
     * message as a toast, and a success hands the returned status to onEvaluate.
     */
    @Override
    public void evaluateDoctor(HashMap<String, Object> params) {

        Disposable disposable = model.evaluateDoctor(params, new ProgressSuscriber<DoctorStatusBean>() {
            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);
                MToast.showToast(msg);
            }

            @Override
            public void onNext(DoctorStatusBean doctorStatusBean) {
                super.onNext(doctorStatusBean);

                v2.onEvaluate(doctorStatusBean.getStatus());

            }
        });

        disposables.add(disposable);

    }

    /**
     * All chart loaders follow one pattern: the params go to the matching model method, the list
     * on success goes to the matching view callback, and on failure the view gets
     * onChartDataErrorCallback with a label naming the chart, here blood glucose.
     */
    @Override
    public void getBloodGlucoseData(HashMap<String, Object> params) {

        Disposable disposable = model.getBloodGlucoseData(params, new ProgressSuscriber<List<DoctorChartBloodGlucoseBean>>() {

            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);

                v2.onChartDataErrorCallback("血糖");

            }

            @Override
            public void onNext(List<DoctorChartBloodGlucoseBean> data) {
                super.onNext(data);

                // Raw cast: the view takes an ArrayList, so this relies on the model delivering
                // one; any other List type would throw ClassCastException here.
                v2.onBloodGlucoseDataCallback((ArrayList) data);

            }
        });

        disposables.add(disposable);

    }

    @Override
    public void getBloodPressData(HashMap<String, Object> params) {

        // Blood pressure chart; same pattern as getBloodGlucoseData.
        Disposable disposable = model.getBloodPressData(params, new ProgressSuscriber<List<DoctorChartBloodPressBean>>() {
            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);

                v2.onChartDataErrorCallback("血压");

            }


            @Override
            public void onNext(List<DoctorChartBloodPressBean> data) {
                super.onNext(data);

                v2.onBloodPressDataCallback((ArrayList) data);

            }
        });

        disposables.add(disposable);

    }

    /**
     * Loads the messages of question id and delivers them to onChatDetail as a flat list of rows.
     * With isPoll false it fetches once; with isPoll true it fetches at once and then every 15
     * seconds until the subscriber is disposed. Each call starts its own stream, and only unBind
     * stops them.
     */
    @Override
    public void getChatInfo(String id, boolean isPoll) {

        final MiaoApi miaoApi = ApiFactory.getMiaoApi();
        // One subscriber serves both branches; because subscribe(Observer) returns nothing, this
        // subscriber itself is the Disposable added to disposables at the end.
        ProgressSuscriber observer = new ProgressSuscriber<ArrayList<SingleDoctorChatDetailBean>>() {
            @Override
            public void onNext(ArrayList<SingleDoctorChatDetailBean> list) {
                super.onNext(list);
                v2.onChatDetail(list);

            }
        };

        if (isPoll) {
            // interval(0, 15 s) fires at once and then every 15 seconds; flatMap turns each tick
            // into one getChatInfo request, HttpResultFunc turns the HttpResult into its list, and
            // the next map flattens that list into rows. Network work runs on the io scheduler and
            // rows arrive on the main thread.
            Observable.interval(0, 15, TimeUnit.SECONDS)
                    .flatMap(new Function<Long, ObservableSource<HttpResult<ArrayList<DoctorChatDetailBean>>>>() {
                        @Override
                        public ObservableSource<HttpResult<ArrayList<DoctorChatDetailBean>>> apply(@NonNull Long aLong) throws Exception {

                            return miaoApi.getChatInfo(id);
                        }
                    })
                    .map(new HttpResultFunc<ArrayList<DoctorChatDetailBean>>())
                    .map(new Function<ArrayList<DoctorChatDetailBean>, ArrayList<SingleDoctorChatDetailBean>>() {
                        @Override
                        public ArrayList<SingleDoctorChatDetailBean> apply(@NonNull ArrayList<DoctorChatDetailBean> datas) throws Exception {

                            // Each server message becomes zero or more rows in this order: a text
                            // row (contentType 0) if content is non-empty, one image row
                            // (contentType 1) per image entry, then an audio row (contentType 2)
                            // if audio_url is non-empty. Every row copies the message's time,
                            // doctor, patient, type and status fields.
                            ArrayList<SingleDoctorChatDetailBean> result = new ArrayList<SingleDoctorChatDetailBean>();
                            for (int i = 0; i < datas.size(); i++) {

                                DoctorChatDetailBean bean = datas.get(i);
                                String url = bean.getAudio_url();
                                String img = bean.getImage_url();
                                String content = bean.getContent();
                                int replyType = bean.getReply_type();

                                if (!TextUtils.isEmpty(content)) {

                                    SingleDoctorChatDetailBean content_bean = new SingleDoctorChatDetailBean();

                                    // For reply_type 1 the first comma-separated entry of
                                    // image_url is the doctor's portrait, and it is copied onto
                                    // every row made from this message.
                                    if (replyType == 1) {
                                        String[] split = img.split(",");
                                        if (split != null && split.length > 0) {
                                            content_bean.setDoctor_portrait(split[0]);
                                        }
                                    }
                                    content_bean.setContentType(0);
                                    content_bean.setContent(content);
                                    content_bean.setTime(bean.getTime());
                                    content_bean.setDoctor_title(bean.getDoctor_title());
                                    content_bean.setDoctor_name(bean.getDoctor_name());
                                    content_bean.setDoctor_id(bean.getDoctor_id());
                                    content_bean.setType(bean.getType());
                                    content_bean.setName(bean.getName());
                                    content_bean.setPatient_id(bean.getPatient_id());
                                    content_bean.setProblem_status(bean.getProblem_status());
                                    content_bean.setReply_type(replyType);

                                    result.add(content_bean);
                                }

                                // Example: reply_type 1 with image_url "p.jpg,a.jpg,b.jpg" gives
                                // image rows a.jpg and b.jpg, each with portrait p.jpg; any other
                                // reply_type with "a.jpg,b.jpg" gives rows a.jpg and b.jpg and no
                                // portrait. With reply_type 1 and only "p.jpg", no image rows are
                                // made.
                                if (!TextUtils.isEmpty(img)) {

                                    // split drops trailing empty strings, so "a.jpg," yields just
                                    // a.jpg, while an empty entry in the middle, as in
                                    // "a.jpg,,b.jpg", still becomes an image row with empty
                                    // content.
                                    String[] split = img.split(",");
                                    ArrayList<String> imgList = new ArrayList<String>();
                                    // Index 0 is skipped for reply_type 1 because it holds the
                                    // portrait, not a sent image.
                                    if (replyType == 1) {
                                        if (split.length >= 1) {
                                            for (int j = 0; j < split.length; j++) {
                                                if (j != 0) {
                                                    imgList.add(split[j]);
                                                }
                                            }
                                        }

                                    } else {
                                        if (split.length >= 1) {
                                            for (int j = 0; j < split.length; j++) {
                                                imgList.add(split[j]);
                                            }
                                        }
                                    }

                                    for (String imgPath : imgList) {
                                        SingleDoctorChatDetailBean img_bean = new SingleDoctorChatDetailBean();

                                        if (replyType == 1) {
                                            String[] split1 = img.split(",");
                                            if (split1 != null && split1.length > 0) {
                                                img_bean.setDoctor_portrait(split1[0]);
                                            }
                                        }

                                        img_bean.setContentType(1);
                                        img_bean.setContent(imgPath);
                                        img_bean.setTime(bean.getTime());
                                        img_bean.setDoctor_title(bean.getDoctor_title());
                                        img_bean.setDoctor_name(bean.getDoctor_name());
                                        img_bean.setDoctor_id(bean.getDoctor_id());
                                        img_bean.setType(bean.getType());
                                        img_bean.setName(bean.getName());
                                        img_bean.setPatient_id(bean.getPatient_id());
                                        img_bean.setProblem_status(bean.getProblem_status());
                                        img_bean.setReply_type(replyType);

                                        result.add(img_bean);
                                    }


                                }

                                // The audio row comes last, so within one message text comes
                                // before images and images before audio; the order of messages
                                // follows the server list.
                                if (!TextUtils.isEmpty(url)) {

                                    SingleDoctorChatDetailBean audio_bean = new SingleDoctorChatDetailBean();

                                    if (replyType == 1) {
                                        String[] split = img.split(",");
                                        if (split != null && split.length > 0) {
                                            audio_bean.setDoctor_portrait(split[0]);
                                        }
                                    }

                                    audio_bean.setContentType(2);
                                    audio_bean.setContent(url);
                                    audio_bean.setTime(bean.getTime());
                                    audio_bean.setDoctor_title(bean.getDoctor_title());
                                    audio_bean.setDoctor_name(bean.getDoctor_name());
                                    audio_bean.setDoctor_id(bean.getDoctor_id());
                                    audio_bean.setType(bean.getType());
                                    audio_bean.setName(bean.getName());
                                    audio_bean.setPatient_id(bean.getPatient_id());
                                    audio_bean.setProblem_status(bean.getProblem_status());
                                    audio_bean.setReply_type(replyType);

                                    result.add(audio_bean);
                                }


                            }

                            // An empty server list yields an empty result, which is still passed
                            // to onChatDetail.
                            return result;
                        }
                    })
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                        // Retrying resubscribes the whole chain, so when the 15-second timer fires
                        // the restarted interval fetches at once and then keeps its 15-second
                        // rhythm.
                        @Override
                        public ObservableSource<?> apply(@NonNull Observable<Throwable> errors) throws Exception {
                            // A failed round restarts the poll after the usual 15-second wait. An
                            // error the server reports still ends it and reaches the error handlers.
                            return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(@NonNull Throwable e) throws Exception {
                                    // There is no retry limit: a non-ApiException error is retried
                                    // every 15 seconds for as long as the subscription lives.
                                    return e instanceof ApiException ? Observable.error(e) : Observable.timer(15, TimeUnit.SECONDS);
                                }
                            });
                        }
                    })
                    .onErrorResumeNext(new ErroResumeFunc<ArrayList<SingleDoctorChatDetailBean>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);


        } else {
            // One-shot path: the same unwrap and row conversion as the polling branch, with no
            // retry, so any error goes directly to ErroResumeFunc and then the subscriber.
            miaoApi.getChatInfo(id)
                    .map(new HttpResultFunc<ArrayList<DoctorChatDetailBean>>())
                    .map(new Function<ArrayList<DoctorChatDetailBean>, ArrayList<SingleDoctorChatDetailBean>>() {
                        @Override
                        public ArrayList<SingleDoctorChatDetailBean> apply(@NonNull ArrayList<DoctorChatDetailBean> datas) throws Exception {

                            ArrayList<SingleDoctorChatDetailBean> result = new ArrayList<SingleDoctorChatDetailBean>();
                            for (int i = 0; i < datas.size(); i++) {

                                DoctorChatDetailBean bean = datas.get(i);
                                String url = bean.getAudio_url();
                                String img = bean.getImage_url();
                                String content = bean.getContent();
                                int replyType = bean.getReply_type();

                                if (!TextUtils.isEmpty(content)) {

                                    SingleDoctorChatDetailBean content_bean = new SingleDoctorChatDetailBean();

                                    if (replyType == 1) {
                                        String[] split = img.split(",");
                                        if (split != null && split.length > 0) {
                                            content_bean.setDoctor_portrait(split[0]);
                                        }
                                    }
                                    content_bean.setContentType(0);
                                    content_bean.setContent(content);
                                    content_bean.setTime(bean.getTime());
                                    content_bean.setDoctor_title(bean.getDoctor_title());
                                    content_bean.setDoctor_name(bean.getDoctor_name());
                                    content_bean.setDoctor_id(bean.getDoctor_id());
                                    content_bean.setType(bean.getType());
                                    content_bean.setName(bean.getName());
                                    content_bean.setPatient_id(bean.getPatient_id());
                                    content_bean.setProblem_status(bean.getProblem_status());
                                    content_bean.setReply_type(replyType);

                                    result.add(content_bean);
                                }

                                if (!TextUtils.isEmpty(img)) {

                                    String[] split = img.split(",");
                                    ArrayList<String> imgList = new ArrayList<String>();
                                    if (replyType == 1) {
                                        if (split.length >= 1) {
                                            for (int j = 0; j < split.length; j++) {
                                                if (j != 0) {
                                                    imgList.add(split[j]);
                                                }
                                            }
                                        }

                                    } else {
                                        if (split.length >= 1) {
                                            for (int j = 0; j < split.length; j++) {
                                                imgList.add(split[j]);
                                            }
                                        }
                                    }

                                    for (String imgPath : imgList) {
                                        SingleDoctorChatDetailBean img_bean = new SingleDoctorChatDetailBean();

                                        if (replyType == 1) {
                                            String[] split1 = img.split(",");
                                            if (split1 != null && split1.length > 0) {
                                                img_bean.setDoctor_portrait(split1[0]);
                                            }
                                        }

                                        img_bean.setContentType(1);
                                        img_bean.setContent(imgPath);
                                        img_bean.setTime(bean.getTime());
                                        img_bean.setDoctor_title(bean.getDoctor_title());
                                        img_bean.setDoctor_name(bean.getDoctor_name());
                                        img_bean.setDoctor_id(bean.getDoctor_id());
                                        img_bean.setType(bean.getType());
                                        img_bean.setName(bean.getName());
                                        img_bean.setPatient_id(bean.getPatient_id());
                                        img_bean.setProblem_status(bean.getProblem_status());
                                        img_bean.setReply_type(replyType);

                                        result.add(img_bean);
                                    }


                                }

                                if (!TextUtils.isEmpty(url)) {

                                    SingleDoctorChatDetailBean audio_bean = new SingleDoctorChatDetailBean();

                                    if (replyType == 1) {
                                        String[] split = img.split(",");
                                        if (split != null && split.length > 0) {
                                            audio_bean.setDoctor_portrait(split[0]);
                                        }
                                    }

                                    audio_bean.setContentType(2);
                                    audio_bean.setContent(url);
                                    audio_bean.setTime(bean.getTime());
                                    audio_bean.setDoctor_title(bean.getDoctor_title());
                                    audio_bean.setDoctor_name(bean.getDoctor_name());
                                    audio_bean.setDoctor_id(bean.getDoctor_id());
                                    audio_bean.setType(bean.getType());
                                    audio_bean.setName(bean.getName());
                                    audio_bean.setPatient_id(bean.getPatient_id());
                                    audio_bean.setProblem_status(bean.getProblem_status());
                                    audio_bean.setReply_type(replyType);

                                    result.add(audio_bean);
                                }


                            }

                            return result;
                        }
                    })
                    .onErrorResumeNext(new ErroResumeFunc<ArrayList<SingleDoctorChatDetailBean>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        // Disposing this subscriber is what ends a running poll.
        disposables.add(observer);

    }

    @Override
    public void getEvaluateInfo(String id) {

        // Loads the evaluation for id; a failure shows the received error message as a toast.
        Disposable disposable = model.getEvaluateInfo(id, new ProgressSuscriber<EvaluateInfo>() {
            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);
                MToast.showToast(msg);
            }

            @Override
            public void onNext(EvaluateInfo info) {
                super.onNext(info);
                v2.onEvaluateInfoCallback(info);

            }
        });

        disposables.add(disposable);

    }

    @Override
    public void getSleepData(HashMap<String, Object> params) {

        // Sleep chart; same pattern as getBloodGlucoseData.
        Disposable disposable = model.getSleepData(params, new ProgressSuscriber<List<DoctorChartSleepBean>>() {
            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);

                v2.onChartDataErrorCallback("睡眠");
            }

            @Override
            public void onNext(List<DoctorChartSleepBean> data) {
                super.onNext(data);

                v2.onSleepDataCallback((ArrayList) data);

            }
        });

        disposables.add(disposable);

    }

    @Override
    public void getSlimmingData(HashMap<String, Object> params) {

        // Slimming chart; same pattern as getBloodGlucoseData.
        Disposable disposable = model.getSlimmingData(params, new ProgressSuscriber<List<DoctorChartSlimmingBean>>() {
            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);

                v2.onChartDataErrorCallback("瘦身");

            }

            @Override
            public void onNext(List<DoctorChartSlimmingBean> data) {
                super.onNext(data);

                v2.onSlimmingDataCallback((ArrayList) data);

            }
        });

        disposables.add(disposable);
    }

    @Override
    public void getSportData(HashMap<String, Object> params) {

        // Sport chart; same pattern as getBloodGlucoseData.
        Disposable disposable = model.getSportData(params, new ProgressSuscriber<List<DoctorChartSportBean>>() {
            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);

                v2.onChartDataErrorCallback("运动");
            }

            @Override
            public void onNext(List<DoctorChartSportBean> data) {
                super.onNext(data);

                v2.onSportDataCallback((ArrayList) data);

            }
        });

        disposables.add(disposable);
    }

    /**
     * Posts one chat message for question id; uploadOssFile calls it with empty strings for the
     * fields it does not send.
     */
    @Override
    public void sendMsgToServer(String id, final String question, final String imgUrl, final String audioUrl) {

        // Raw subscriber: the response body is ignored, success only triggers onMsgToServer, and
        // failure is only logged, so the view is not told when sending fails.
        ProgressSuscriber observer = new ProgressSuscriber() {
            @Override
            protected void onErro(int retype, String msg) {
                super.onErro(retype, msg);

                CommonLog.d(tag, "sendMsgToServer error code = " + retype + " and msg = " + msg);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);

                v2.onMsgToServer();

            }
        };

        // The map is filled by an anonymous HashMap subclass's initializer; the four keys are sent
        // as given, and a null argument is stored as a null value.
        Observable<HttpResult> observable =
                ApiFactory.getMiaoApi().uploadChatItem(new HashMap<String, String>() {
                    {
                        put("problem_id", id);
                        put("content", question);
                        put("image_url", imgUrl);
                        put("audio_url", audioUrl);
                    }
                });

        // ReClient.call returns the Disposable that is tracked for unBind.
        Disposable disposable = ReClient.call(observable, observer);

        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        // Cancels every tracked request, including a running poll, before the view reference is
        // cleared.
        disposables.dispose();
        v2 = null;
    }

    /**
     * Empty; the view is supplied through the constructor.
     */
    @Override
    public void bindView(IBaseView view) {

    }

    /**
     * Uploads a local file and then posts its URL as a chat message for proId. Only "image"
     * selects the image upload; any other type is treated as audio. The upload call returns its
     * result directly on the caller's thread, so this method waits for it before sending.
     */
    @Override
    public void uploadOssFile(final String proId, String type, String filePath) {


        if ("image".equals(type)) {
            UploadRequest uploadRequest = new UploadRequest(context, CommonCookieUtil.makeHeader(0), AppConfig.getInstance().getUPLOAD_BUKET(), AppConfig.getInstance().getUPLOAD_URL_PATH(), AppConfig.getInstance().getGET_OSS_UPLOAD_INFO());
            // An empty result means the image upload failed; any other value is the URL sent as
            // image_url.
            String upload_result = uploadRequest.putObjectFromLocalFile(filePath);
            CommonLog.d(tag, "upload_result" + upload_result);

            if (TextUtils.isEmpty(upload_result)) {
                // Shows "Upload failed, please try again later"; nothing is sent.
                MToast.showToast("上传失败、请稍候再试~");
            } else {
                sendMsgToServer(proId, "", upload_result, "");
            }


        } else {

            UploadRequest uploadRequest = new UploadRequest(context, CommonCookieUtil.makeHeader(0), AppConfig.getInstance().getUPLOAD_BUKET(), AppConfig.getInstance().getUPLOAD_URL_PATH(), AppConfig.getInstance().getGET_OSS_UPLOAD_INFO());
            // The audio upload can report failure either as an empty string or as the literal
            // "unsuccessful", and both are checked below.
            String audio_url = uploadRequest.putAudioFromLocalFile(filePath);

            CommonLog.d(tag, "upload_result" + audio_url);

            if (TextUtils.isEmpty(audio_url) || audio_url.equals("unsuccessful")) {
                MToast.showToast("上传失败、请稍候再试~");
            } else {
                // Example: a returned audio URL u becomes a message with content "", image_url ""
                // and audio_url u.
                sendMsgToServer(proId, "", "", audio_url);
            }

        }
    }
}
