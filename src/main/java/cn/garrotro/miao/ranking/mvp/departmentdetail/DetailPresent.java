/*
 * Presenter for the department detail screen: each public method either builds a chart bean
 * locally or asks the RankingModel singleton for data through a ProgressSuscriber, then hands the
 * result to the attached view. attachView must run before any request, because every callback
 * calls methods on the view field. Each subscription's Disposable is added to the inherited
 * disposables container. uploadCover chains two steps: on an IO thread it re-encodes and uploads
 * the chosen image to object storage, then on the main thread it sends the returned URL to the
 * server as the department logo.
 */
package cn.garrotro.miao.ranking.mvp.departmentdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.departmentdetail.DeptChartBean;
import cn.garrotro.data.entity.departmentdetail.DeptDetailBean;
import cn.garrotro.data.entity.departmentdetail.StaffRankingBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.ranking.base.BasePresent;
import cn.garrotro.miao.ranking.model.RankingModel;
import cn.garrotro.miao.utils.CommonBitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DetailPresent extends BasePresent implements IDetailContract.IDetailPresent {
    /**
     * Set only by attachView and null until then; every result and error callback goes through it.
     */
    private IDetailContract.IDetailView view;
    /**
     * File name under the external storage root where the re-encoded cover is written, so each
     * upload replaces the previous copy.
     */
    private final String logoFileName = "rankLogo";

    public DetailPresent(Context cxt) {
        super(cxt);
    }

    /**
     * Builds a placeholder chart with seven zero points, seven blank x labels and a 0–100 range,
     * and delivers it to the view at once with no network call.
     */
    @Override
    public void getChartList() {
        // Three y-axis labels with only the middle one filled; getDeptDetailData uses the same
        // labels.
        String[] yStr = {"", "50M", ""};
        Float[] lineDt = {0f,0f,0f,0f,0f,0f,0f};
        String [] xStr = {"","","","","","",""};
        DeptDetailBean deptDetailBean = new DeptDetailBean();
        deptDetailBean.setMaxValue(100);
        deptDetailBean.setMinValue(0);
        deptDetailBean.setxData(Arrays.asList(xStr));
        deptDetailBean.setyData(Arrays.asList(yStr));
        deptDetailBean.setLineData(Arrays.asList(lineDt));
        view.onChartDataBack(deptDetailBean);
    }

    /**
     * Fetches department data and, in onNext, turns avg_list into chart series on the same bean
     * before passing it to the view.
     */
    @Override
    public void getDeptDetailData(String year, String weak) {

        Disposable disposable = RankingModel.getInstance().getDeptDetailData(year, weak, new ProgressSuscriber<DeptDetailBean>() {

            @Override
            protected void onErro(int erroCode, String msg) {
                super.onErro(erroCode, msg);
                // Errors go to the base handler first, then to the view with the same code and
                // message.
                view.onError(erroCode,msg);
            }


            @Override
            public void onNext(DeptDetailBean deptDetailBean) {

                super.onNext(deptDetailBean);


                List<DeptChartBean> avgList = deptDetailBean.getAvg_list();
                List<Float> dataList = new ArrayList<>();
                List<String> strList = new ArrayList<>();
                String[] yStr = {"","50M",""};
                // A null or empty avg_list leaves both series empty, so the view still receives a
                // bean, with an empty chart.
                if (avgList != null && avgList.size() > 0) {
                    int min = 0;
                    // Keeps at most the last seven entries: with 10 entries min is 3 and the loop
                    // reads indices 9 down to 3, so the chart holds seven points in reverse list
                    // order.
                    if ((avgList.size()) > 7) {
                        min = avgList.size() - 7;
                    }

                    for (int i = (avgList.size() - 1); i>=min; i--) {
                        String dataStr = avgList.get(i).getDate();
                        // A date of at least ten characters is cut to characters 5–9, so a
                        // "yyyy-MM-dd" prefix becomes "MM-dd"; shorter or empty strings are kept
                        // as they are.
                        if (!TextUtils.isEmpty(dataStr) && dataStr.length() > 9) {
                            dataStr = dataStr.substring(5, 10);
                        }

                        strList.add(dataStr);
                        // getValue must be a numeric string, since Float.parseFloat throws
                        // NumberFormatException on anything else.
                        dataList.add(Float.parseFloat(avgList.get(i).getValue()));
                    }
                }

                // The fixed 0–100 range and y labels replace whatever the server sent on the bean.
                deptDetailBean.setMaxValue(100);
                deptDetailBean.setMinValue(0);
                deptDetailBean.setLineData(dataList);
                deptDetailBean.setxData(strList);
                deptDetailBean.setyData(Arrays.asList(yStr));
                view.onDeptDetailDataBack(deptDetailBean);
            }
        });

        disposables.add(disposable);


    }


    /**
     * Sends the query as a map; year and weak go out under the keys rank_year and rank_day, and
     * the response reaches onRankingDataBack unchanged.
     */
    @Override
    public void getRnakingList(int enterprise_id, int dept_id, String year, String weak, int type) {

        HashMap<String, String> map = new HashMap<>(16);
        map.put("enterprise_id", String.valueOf(enterprise_id));
        map.put("dept_id", String.valueOf(dept_id));
        map.put("rank_year", year);
        map.put("rank_day", weak);
        map.put("type", String.valueOf(type));

        Disposable disposable = RankingModel.getInstance().getStaffRankingList(map, new ProgressSuscriber<StaffRankingBean>() {
            @Override
            protected void onErro(int erroCode, String msg) {
                super.onErro(erroCode, msg);
                view.onError(erroCode,msg);
            }

            @Override
            public void onNext(StaffRankingBean staffRankingBean) {
                super.onNext(staffRankingBean);
                view.onRankingDataBack(staffRankingBean);

            }
        });
        disposables.add(disposable);
    }

    /**
     * 更新点赞和取消点赞的状态
     * @param flag    "1" 为点赞，其他为取消点赞
     */
    @Override
    public void updateThumb(String rank_ent_id, String rank_dept_id, String flag, String rank_year, String rank_day, String rank_type, String rank_pro_id,final int position) {

        // Captured before the request, so the callback reports the requested state rather than
        // anything read from the response.
        final boolean isPraise="1".equals(flag);
        HashMap<String,String> map=new HashMap<>(16);
        map.put("flag",flag);
        map.put("rank_ent_id",rank_ent_id);
        map.put("rank_dept_id",rank_dept_id);
        map.put("rank_year",rank_year);
        map.put("rank_day",rank_day);
        map.put("rank_type",rank_type);
        // The profile id is sent under the key rank_profile_id.
        map.put("rank_profile_id",rank_pro_id);

        Disposable disposable = RankingModel.getInstance().praise(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int erroCode, String msg) {
                super.onErro(erroCode, msg);
                // A failed like shows the server message as a toast as well as forwarding it to
                // the view.
                MToast.showToast(msg);
                view.onError(erroCode, msg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                // Any response that reaches onNext counts as success, and the row position passed
                // in is handed back so the adapter can update that row.
                view.onThumbSuccess(isPraise,position);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void uploadCover(final String enterprise_id, final String dept_id, final String localPath) {


        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // Starts as the original file and is replaced by the re-encoded copy only if
                // encoding and writing both finish.
                String path = localPath;
                try {
                    Bitmap bitmap = CommonBitmapUtil.getBitmapByPath(path);

                    // The bitmap is rewritten as a JPEG at quality 80 to a fixed path, replacing
                    // the previous copy.
                    path = Environment.getExternalStorageDirectory() + "/" + logoFileName;
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    FileOutputStream fileHead = new FileOutputStream(imgFile);
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        fileHead.write(baos.toByteArray());
                    } finally {
                        fileHead.close();
                    }

                } catch (Exception err) {
                    // fall back to uploading the original image
                    path = localPath;
                } catch (OutOfMemoryError err) {
                    // OutOfMemoryError is not an Exception, so it needs its own catch; the
                    // original path is used and a garbage collection is requested.
                    path = localPath;
                    System.gc();
                }
                // Runs the storage upload synchronously on the IO thread and emits its result
                // string to the main-thread consumer.
                String url = new UploadRequest(context, CommonCookieUtil.makeHeader(0L),
                        AppConfig.getInstance().getUPLOAD_BUKET(),
                        AppConfig.getInstance().getUPLOAD_URL_PATH(),
                        AppConfig.getInstance().getGET_OSS_UPLOAD_INFO()).putObjectFromLocalFile(path);
                e.onNext(url);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String url) throws Exception {

                        // An empty result or the literal "unsuccessful" counts as failure;
                        // otherwise the URL is saved as the department logo in a second request.
                        if (!TextUtils.isEmpty(url)&&!url.equals("unsuccessful")) {
                            HashMap<String,String> map=new HashMap<>(16);
                            map.put("enterprise_id",enterprise_id);
                            map.put("dept_id",dept_id);
                            map.put("dept_logo",url);

                            // The nested request's Disposable is also added to disposables.
                            disposables.add(RankingModel.getInstance().uploadLogo(map, new ProgressSuscriber<StatusBean>() {
                                @Override
                                protected void onErro(int erroCode, String msg) {
                                    // Logo-save errors reach only the base handler; the view is
                                    // not told.
                                    super.onErro(erroCode, msg);
                                }

                                @Override
                                public void onNext(StatusBean statusBean) {
                                    super.onNext(statusBean);
                                    // Status 1 means success; the view receives the local path
                                    // rather than the uploaded URL.
                                    if (statusBean.getStatus() == 1) {
                                        view.onCoverUploadSuccess(localPath);
                                    }else{
                                        MToast.showToast("封面上传失败");
                                    }
                                }
                            }));

                        } else {
                            MToast.showToast("封面上传失败");
                        }

                    }
                });

        disposables.add(disposable);

    }

    @Override
    public void attachView(IDetailContract.IDetailView view) {
        this.view = view;
    }


}
