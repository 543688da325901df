/*
 * Callback shared by every save and upload call in MiaoSport except uploadFile.
 */
package cn.garrotro.brisavan.sport.net;

/**
 * 数据保存、上传，成功时给出服务端的状态
 */
public interface MiaoSportSaveListener {
    void onSportSavedResponse(String response);

    void onError(int code, String msg);
}
