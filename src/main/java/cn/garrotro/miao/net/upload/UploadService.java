/*
 * Retrofit interface that POSTs a list of multipart parts to a URL given on each call and emits
 * the raw response body.
 */
package cn.garrotro.miao.net.upload;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadService {

    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @Part List<MultipartBody.Part > partList);

}
