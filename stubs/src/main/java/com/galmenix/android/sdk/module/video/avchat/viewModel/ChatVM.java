// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the video call's view model
// that the call screen (ChatView) binds to. No call is ever made here (HHDoctor's calls fail), so nothing sets its
// values but the screen's own controls; the camera, flash and surface belong to the call engine, which is not here.
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.view.View;

import com.galmenix.android.sdk.model.HHDoctorInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatVM {

    /** A value the screen observes: each observer hears every value set after it is added. */
    public static class Field<T> {
        private T value;
        private final List<Observer<T>> observers = new ArrayList<>();

        public Field(T initial) {
            value = initial;
        }

        public T get() {
            return value;
        }

        public void set(T newValue) {
            value = newValue;
            for (Observer<T> observer : new ArrayList<>(observers)) {
                observer.onChanged(newValue);
            }
        }

        public void addObservable(Observer<T> observer) {
            observers.add(observer);
        }
    }

    public interface Observer<T> {
        void onChanged(T value);
    }

    public final Field<String> mVideoTime = new Field<>("00:00");
    public final Field<Boolean> hideControl = new Field<>(false);
    public final Field<Boolean> isAudio = new Field<>(false);
    public final Field<Boolean> disableHangup = new Field<>(false);
    public final Field<Boolean> showTips = new Field<>(false);
    public final Field<String> mTips = new Field<>("");

    public View.OnClickListener mHangUp;
    public View.OnClickListener mStartCameraClick;
    public Runnable onScreenClick;

    private HHDoctorInfo doctorInfo;
    private String photoUrl;
    private String jobUrl;
    private String logo;
    private boolean flashOn;

    /** The call engine would draw the video in the screen; there is none here. */
    public void initSurface(View callScreen) {
    }

    public HHDoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getJobUrl() {
        return jobUrl;
    }

    public String getLogo() {
        return logo;
    }

    public boolean showPhotos() {
        return false;
    }

    public void onSwitchCamera() {
    }

    /** Turns the flash over; the new state. */
    public boolean onFlash() {
        flashOn = !flashOn;
        return flashOn;
    }
}
