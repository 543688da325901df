package com.gallevio.interfaces;

import org.json.JSONObject;

/**
 * setPicAndUpload receives the photo path passed back in MiaoPrivaRoManager.onActivityResult.
 */
public interface SDKInterface {

    void setPicAndUpload(String path);

    /**
     * Implemented by the screen that shows request progress and results.
     */
    interface Data {
        void showProgress();

        void cancleProgress();

        void setData(String action, JSONObject jsonObject);
    }

    /**
     * Callbacks relayed by MiaoPrivaRoManager; each relay is dropped while no Task listener is
     * set.
     */
    interface Task {
        void transmitAudio(String path);

        void connectChange(String action);

        void uploadAImageAddress(String path,String type);

        void finishDetail();

        void aiGetSportModuleData();

        void aiSwithToBack();

        void aiswithToShow();

        void getPermission(String scope);
    }
}
