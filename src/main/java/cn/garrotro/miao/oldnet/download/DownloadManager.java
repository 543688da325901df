/*
 * Runs file downloads on a shared download thread pool and reports their progress on the main
 * thread. download builds a DownloadBean, then a pool task creates the target file, fetches the
 * URL synchronously through OkHttpManager and streams the body to disk in saveFile. Each state
 * change is posted through notifyCallBack as a Message carrying the bean, and the main-thread
 * handler turns the status in arg1 into a call on the bean's IDownloadCallBack.
 */
package cn.garrotro.miao.oldnet.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garrotro.miao.oldnet.OkHttpManager;
import cn.garrotro.miao.oldnet.download.bean.DownloadBean;
import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;
import cn.garrotro.miao.threadpool.entity.DownloadThreadPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DownloadManager {

    /**
     * Built with a 20 second connect and write timeout and a five hour read timeout, so a slow
     * large transfer is not cut off between reads.
     */
    private OkHttpClient okHttpClient;
    /** 主线程Handler. */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only messages with what == 0 are handled. The callback is chosen by the bean's
            // status when the message was sent, not when it is handled.
            if (msg.what == 0) {
                // msg.obj is the same bean the worker keeps updating, so fields such as downLength
                // may already be newer than when the message was posted.
                DownloadBean bean = (DownloadBean) msg.obj;
                if (bean.getDownloadCallBack() != null) {
                    int progress = msg.arg1;
                    switch (progress) {
                        case DownloadConstant.STATUS_DOWNLOAD_PROGRESS_START:
                            bean.getDownloadCallBack().onStart(bean);
                            break;
                        case DownloadConstant.STATUS_DOWNLOAD_PROGRESS_DOWNLOADING:
                            bean.getDownloadCallBack().onProgress(bean);
                            break;
                        case DownloadConstant.STATUS_DOWNLOAD_PROGRESS_SUCCESS:
                            bean.getDownloadCallBack().onSuccee(bean);
                            break;
                        case DownloadConstant.STATUS_DOWNLOAD_PROGRESS_FAILED:
                            bean.getDownloadCallBack().onFail(bean);
                            break;
                    }
                }
            }
        }
    };

    private static DownloadManager instance;

    private OkHttpManager okHttpManager;

    private DownloadThreadPool threadPool;

    private DownloadManager() {
        okHttpManager = OkHttpManager.getInstance();
        okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.HOURS).build();

        // Looks the pool up by the key DOWNLOAD_THREAD_POOL and casts it; executeTask sends every
        // download task there.
        threadPool = (DownloadThreadPool) ThreadPoolManager.getInstance().getThreadPoolEntity("DOWNLOAD_THREAD_POOL");
    }

    public static DownloadManager getInstance() {

        // A new manager, with a new client and a fresh pool lookup, is created when there is none
        // yet or when the existing one holds no OkHttpManager.
        if (instance == null || instance.okHttpManager == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(String url, String filePath, IDownloadCallBack downloadCallBack) {

        DownloadBean bean = new DownloadBean(url, filePath);
        bean.setDownloadCallBack(downloadCallBack);
        executeTask(new BasePriorityTask() {
            @Override
            public void run() {
                bean.setDownStatus(DownloadConstant.STATUS_DOWNLOAD_PROGRESS_START);

                // createFile deletes any existing file at the path first; null means the file
                // could not be created, and the else branch reports failure with the create error
                // code.
                if (bean.createFile() != null) {

                    try {
                        Response response = okHttpManager.getSync(okHttpClient, url, null);
                        if (response.code() == 200) {
                            long fileSize = response.body().contentLength();
                            saveFile(response, bean);
                            // contentLength is -1 when the server sends no length, and then any
                            // completed stream counts as success; otherwise the written size must
                            // equal it, e.g. 10240 announced but 8192 written fails.
                            if (fileSize == bean.getFile().length() || fileSize == -1) {
                                bean.setDownStatus(DownloadConstant.STATUS_DOWNLOAD_PROGRESS_SUCCESS);
                            } else {
                                bean.setDownStatus(DownloadConstant.STATUS_DOWNLOAD_PROGRESS_FAILED);
                            }
                        } else {
                            // Only the non-200 path closes the response here; on 200 the body
                            // stream is closed inside saveFile.
                            response.close();
                            bean.setDownStatus(DownloadConstant.STATUS_DOWNLOAD_PROGRESS_FAILED);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        bean.setDownStatus(DownloadConstant.STATUS_DOWNLOAD_PROGRESS_FAILED);
                    }
                    // One closing notification after the transfer. The handler dispatches on
                    // the status the bean holds at this point.
                    notifyCallBack(bean);
                } else {
                    bean.setDownStatus(DownloadConstant.STATUS_DOWNLOAD_PROGRESS_FAILED);
                    bean.setErrCode(DownloadConstant.ERR_DOWNLOAD_PROGRESS_COED_CREATE_ERR, DownloadConstant.ERR_DOWNLOAD_PROGRESS_MSG_CREATE_ERR);
                    notifyCallBack(bean);
                }
            }
        });
    }

    /**
     * Streams the body in 2048-byte chunks, updating downLength and posting a progress message
     * after every chunk; an IOException from reading or writing reaches the caller after both
     * streams are closed.
     */
    public void saveFile(Response response, DownloadBean bean) throws IOException {
        bean.setDownStatus(DownloadConstant.STATUS_DOWNLOAD_PROGRESS_DOWNLOADING);
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            long sum = 0;
            bean.setFileLength(total);
            bean.setDownLength(0);
            // createFile deletes and recreates the file empty before the output stream opens on
            // it.
            if (bean.getFile().exists()) {
                bean.createFile();
            }

            fos = new FileOutputStream(bean.getFile());
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                bean.setDownLength(sum);
                notifyCallBack(bean);
            }
            fos.flush();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void setHeader(HashMap<String, String> headers) {
        okHttpManager.setHeader(headers);
    }


    /**
     * Builds a new Message each time with what 0, the only value the handler acts on, and the
     * bean's current status as arg1.
     */
    private void notifyCallBack(DownloadBean bean) {
        Message message = new Message();
        message.what = 0;
        message.arg1 = bean.getDownStatus();
        message.obj = bean;
        handler.sendMessage(message);
    }

    protected void executeTask(BasePriorityTask task) {
        threadPool.execute(task);
    }
}
