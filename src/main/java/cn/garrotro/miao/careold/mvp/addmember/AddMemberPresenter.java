/*
 * Carries out the two requests of the add-member screens: sending member fields through OldModel
 * and uploading a portrait. addMember results come back through the view's callBackStatus or
 * onError, and its subscription is kept in the inherited disposables. uploadImage crops and
 * recompresses the photo on a new thread, uploads it with UploadRequest, and posts the returned
 * string to setHeadPic on the main thread. The view reference lives from construction until
 * unBind.
 */
package cn.garrotro.miao.careold.mvp.addmember;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;
import cn.garrotro.miao.careold.utils.OldUtil;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.utils.CommonBitmapUtil;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 添加老人
 */

public class AddMemberPresenter extends BasePresent implements IAddMemberContract.IAddMemberPresenter {

    private final OldModel oldModel;
    private IAddMemberContract.IAddMemberView view;
    /**
     * Fixed name, so each upload overwrites the same file in the external storage root before
     * sending it.
     */
    private final String avatarFileName = "faceImagelogo.jpg";
    private Context mContext;

    public AddMemberPresenter( IAddMemberContract.IAddMemberView addMemberView,Context context) {
        super(context);
        mContext=context;
        oldModel = OldModel.getInstance();
        view=addMemberView;
        // Registers this presenter with the view as soon as it is built.
        view.setPresenter(this);
    }


    // 添加家人
    @Override
    public void addMember(Map params) {

        Disposable disposable = oldModel.addMember(params, new ProgressSuscriber<OldAddMemberBean>(){
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                // Errors reach the view with their status code, so each screen can choose its own
                // message.
                view.onError(status, msg);

            }

            @Override
            public void onNext(OldAddMemberBean oldAddMemberBean) {
                super.onNext(oldAddMemberBean);
                view.callBackStatus(oldAddMemberBean);
            }
        });

        // Kept so the request can be disposed along with the presenter.
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Cleared so that the upload thread's posted callback can tell the view is gone.
        view = null;
    }

    // 上传头像,获取头像URL；压缩失败时上传原图
    public void uploadImage(final String imagePath){

        // Cropping, writing and uploading run on a plain new thread, and setHeadPic is posted to
        // the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String fileName;
                try {

                    // The cropped image is JPEG-compressed at quality 80 into memory and then
                    // written to the fixed file. The stream is closed in finally even when writing
                    // fails.
                    Bitmap bitmap = OldUtil.ImageCrop(CommonBitmapUtil.getBitmapByPath(imagePath),
                            true);
                    fileName = Environment.getExternalStorageDirectory()
                            + "/" + avatarFileName;
                    File file = new File(fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        fos.write(baos.toByteArray());
                    } finally {
                        fos.close();
                    }
                } catch (Exception ex) {
                    // Any exception while reading, cropping or writing falls back to uploading the
                    // original file unchanged.
                    fileName = imagePath;
                } catch (OutOfMemoryError e) {
                    fileName = imagePath;
                    // After running out of memory, the original file is uploaded and a garbage
                    // collection is requested.
                    System.gc();
                }
                UploadRequest uploadQuest = new UploadRequest(mContext,
                        CommonCookieUtil.makeHeader(0L),
                        AppConfig.getInstance().getUPLOAD_BUKET(),
                        AppConfig.getInstance().getUPLOAD_URL_PATH(),
                        AppConfig.getInstance().getGET_OSS_UPLOAD_INFO());
                // The upload runs synchronously on this worker thread and returns the string
                // passed to setHeadPic.
                final String idPhoto = uploadQuest.putObjectFromLocalFile(fileName);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // view is null once unBind has run, as when the screen was destroyed
                        // during the upload; the result is then dropped.
                        if (view != null) {
                            view.setHeadPic(idPhoto);
                        }
                    }
                });
            }
        }).start();
    }
}
