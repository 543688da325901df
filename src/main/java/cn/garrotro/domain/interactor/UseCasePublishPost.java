/*
 * Publishes a post made of ordered text and image blocks. executeUseCase builds an UploadRequest
 * from the request's context, header, bucket, path and upload-info values, then uploads each
 * block's local image and the optional logo through it. It collects text and image URLs into
 * PostContentVO entries plus a separate URL list, and serializes both with Gson. It passes them,
 * with the circle id, title, logo URL and logo aspect ratio, to the repository. An upload error
 * reports code 0 with the message "image upload failed" and sets a shared flag; later checks use
 * that flag to stop before publishing.
 */
package cn.garrotro.domain.interactor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.model.circle.PostContentVO;
import cn.garrotro.domain.repository.ICircleRepository;
import cn.garrotro.miao.oss.UploadRequest;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class UseCasePublishPost extends UseCase<UseCasePublishPost.RequestParams, UseCasePublishPost.Response> {

    @Inject
    ICircleRepository repository;

    @Inject
    public UseCasePublishPost(ICircleRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(RequestParams requestValues) {
        //**********上传到oss********

        UploadRequest uploadRequest = new UploadRequest(requestValues.context,
                requestValues.header,
                requestValues.mUploadBuket, requestValues.mUploadUrlPath,
                requestValues.get_oss_upload_info);


        String PostUrlJson;
        List<PostContentVO> postContentVOlist = new ArrayList<>();
        List<String> pics = new ArrayList<>();
        List<EditData> list = requestValues.list;



        // A one-element array, so the anonymous upload callbacks can set the flag while the local
        // variable stays effectively final.
        final boolean[] hasBreak = {false};

        // Blocks are handled in list order. A null list throws here, while an empty one publishes
        // with both JSON arrays serialized as [].
        for (EditData editData : list) {

            // Ends the use case without publishing once an earlier upload has set the flag.
            if (hasBreak[0])
                return;

            // A non-empty image path takes precedence. A block with both text and an image
            // contributes only the uploaded image, and its text is dropped.
            if (!TextUtils.isEmpty(editData.imagePath)) {
                uploadRequest.putObjectFromLocalFile(editData.imagePath, new UploadRequest.Callback() {
                    @Override
                    public void onSuccess(String url) {
                        // Image entries use type 1 and are also added to pics, so pics holds image
                        // URLs only, in the order their onSuccess calls run.
                        postContentVOlist.add(new PostContentVO(1, url));
                        pics.add(url);
                    }

                    @Override
                    public void onError() {
                        // Reports code 0 and the message "image upload failed", then raises the
                        // flag that blocks publishing.
                        getUseCaseCallback().onError(0, "图片上传失败");
                        hasBreak[0] = true;
                    }
                });

            } else {
                // A text block with null or empty text is skipped entirely, so a block with
                // neither field adds nothing.
                if(!TextUtils.isEmpty(editData.inputStr)) {
                    postContentVOlist.add(new PostContentVO(0, editData.inputStr));
                }
            }
        }
        // Catches a failure reported by the last block's upload, which the check inside the loop
        // never sees.
        if (hasBreak[0])
            return;
        // An array holder for the same reason as hasBreak. It stays null when no logo is given,
        // and that null is passed to publishPost.
        final String[] osLogoUrl = new String[1];

        // Stays 0 when there is no logo.
        double ratio = 0;
        if(!TextUtils.isEmpty(requestValues.logo)) {
            uploadRequest.putObjectFromLocalFile(requestValues.logo, new UploadRequest.Callback() {
                @Override
                public void onSuccess(String url) {
                    osLogoUrl[0] = url;
                }

                @Override
                public void onError() {
                    getUseCaseCallback().onError(0, "图片上传失败");
                    hasBreak[0] = true;
                }
            });
            if (hasBreak[0])
                return;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds, so the logo's pixels are not loaded into memory.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(requestValues.logo, options);
            // Width over height as a float. For example, a 1080 by 1920 logo gives 0.5625, and an
            // 800 by 600 one gives about 1.333.
            ratio = options.outWidth * 1f / options.outHeight;

        }

        Gson gson = new Gson();
        // Text entries are added as the loop reaches them, and image entries are added when their
        // onSuccess runs. Both go into this one JSON array, while pics becomes a second array.
        PostUrlJson = gson.toJson(postContentVOlist);

        String picListJsonStr = gson.toJson(pics);

        // Reached only if no upload has set the flag by this point. A publish error is passed on
        // with its own code and message, and success sends an empty Response.
        addDisposable(repository.publishPost(requestValues.circleId, requestValues.title, PostUrlJson, picListJsonStr,
                osLogoUrl[0], ratio, new ICircleRepository.Callback() {

                    @Override
                    public void error(int code, String msg) {
                        getUseCaseCallback().onError(code, msg);
                    }

                    @Override
                    public void success(Object o) {
                        getUseCaseCallback().onSuccess(new Response());
                    }

                }));

    }


    /**
     * The fields are package-private and set once in the constructor. context, header and the
     * three upload strings only configure the UploadRequest, while title, circleId, list and logo
     * shape the post.
     */
    public static class RequestParams implements UseCase.RequestValues {

        Context context;

        HashMap<String, String> header;

        String mUploadBuket;

        String mUploadUrlPath;

        String get_oss_upload_info;

        String title;

        String circleId;

        List<EditData> list;

        String logo;

        public RequestParams(Context context, HashMap<String, String> header, String mUploadBuket, String mUploadUrlPath, String get_oss_upload_info, String title, String circleId, List<EditData> list, String logo) {
            this.context = context;
            this.header = header;
            this.mUploadBuket = mUploadBuket;
            this.mUploadUrlPath = mUploadUrlPath;
            this.get_oss_upload_info = get_oss_upload_info;
            this.title = title;
            this.circleId = circleId;
            this.list = list;
            this.logo = logo;
        }
    }


    public static class Response implements UseCase.ResponseValue {

    }


    /**
     * One editor block. A non-empty imagePath makes it an image block; otherwise inputStr is used
     * as text.
     */
    public static class EditData {
        public EditData(String inputStr, String imagePath) {
            this.inputStr = inputStr;
            this.imagePath = imagePath;
        }

        public String inputStr;
        public String imagePath;
    }
}
