/*
 * Builds the in-call screen and links its controls to a ChatVM. The constructor inflates the
 * layout and adapts it to the device type. bindData() then sets the click handlers and subscribes
 * to the view model's observable fields for the call timer, bottom-bar visibility, audio mode,
 * hang-up state and tips. The tools panel reports its actions through onToolsAction(). The job
 * image is shown in a CertificateWindow that is created on first use from the URL set by
 * setDoctorInfo(). connected(), resumeConnect() and releaseUI() show or hide the connecting
 * overlay and start or stop its wait animation.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.DeviceType;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.innovation.InnovationConfig;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.uikit.utils.DeviceUtils2;
import com.galmenix.android.sdk.uikit.widget.WaitView;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatView extends FrameLayout {
    private ImageView mDoctorIcon;
    private View mBottomLayout;
    private TextView mTimeLabel;
    private Button mHangupBtn;
    private Button mSwitchButton;
    private Button mPhotosBtn;
    private ImageView mWaterMark;
    private UploadView mUploadView;
    private DoctorInfoView mDoctorInfoView;
    private Button mShowJobBtn;
    private TextView mCartonView;
    private ChatToolsView mToolsView;
    private ImageView mShowToolsView;
    /**
     * Job URL taken from the view model; it is read only when the certificate window is created.
     */
    private String mCertificateUrl;
    /**
     * Created lazily by createCertificateView() and reset to null whenever setDoctorInfo()
     * receives a non-empty job URL.
     */
    private CertificateWindow mCertificateView;
    /**
     * Null until bindData(); the switch, close-tools and flash paths check it before use.
     */
    private ChatVM mViewModel;
    private TextView mTipsText;
    private WaitView mConnectWaitView;
    private View mConnectLayout;

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_av_chating_layout, this);
        initWidget();
    }

    private void initWidget() {
        mDoctorIcon = findViewById(R.id.doctor_icon);
        mBottomLayout = findViewById(R.id.bottom_control);
        mPhotosBtn = findViewById(R.id.photos);
        mTimeLabel = findViewById(R.id.time_label);
        mHangupBtn = findViewById(R.id.hand_up);
        mSwitchButton = findViewById(R.id.change);
        mWaterMark = findViewById(R.id.watermark);
        mTipsText = findViewById(R.id.tips);
        mUploadView = findViewById(R.id.upload);
        mShowJobBtn = findViewById(R.id.showJob);
        mCartonView = findViewById(R.id.carton);
        initToolsView();
        mShowToolsView = findViewById(R.id.showTools);
        mConnectWaitView = findViewById(R.id.connect_wait);
        mConnectLayout = findViewById(R.id.connect_layout);

        mShowJobBtn.setOnClickListener(this::onJobClick);
        mShowToolsView.setOnClickListener(this::onToolsClick);
        mDoctorInfoView = findViewById(R.id.hh_doctor_info);

        mSwitchButton.setOnClickListener(this::onSwitchClick);

        // On a SOUND device, the job button stays visible and the doctor card, camera switch and
        // tools toggle are hidden.
        if (isSoundDevice()) {
            mShowJobBtn.setVisibility(View.VISIBLE);
            mDoctorInfoView.setVisibility(View.GONE);
            if (SdkConfig.enablePhotos) {
                // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set
                // to its minimum size first; without this, the icon would not show.
                Drawable pDrawale = ContextCompat.getDrawable(getContext(), R.drawable.hh_av_chat_photos_for_pad);
                mPhotosBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                if (pDrawale != null) {
                    pDrawale.setBounds(0, 0, pDrawale.getMinimumWidth(), pDrawale.getMinimumHeight());
                    mPhotosBtn.setCompoundDrawables(null, pDrawale, null, null);
                }
            } else {
                // INVISIBLE rather than GONE, so the photos slot keeps its space in the bottom
                // bar.
                findViewById(R.id.photos_layout).setVisibility(INVISIBLE);
            }
            mSwitchButton.setVisibility(GONE);
            mShowToolsView.setVisibility(View.GONE);

        } else {
            mDoctorInfoView.setVisibility(InnovationConfig.showDoctor ? VISIBLE : GONE);
        }
        if (DeviceUtils2.isPad(getContext())) {
            mDoctorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // The wait animation starts as soon as the view is built; connected() or releaseUI() stops
        // it.
        mConnectWaitView.start();
    }

    private void initToolsView() {
        mToolsView = findViewById(R.id.tools);
        mToolsView.addListener(this::onToolsAction);
    }


    @SensorsDataInstrumented
    private void onSwitchClick(View v) {
        // Before bindData() the click is only tracked; after switching cameras, the tools panel is
        // asked to resume its flash.
        if (mViewModel != null) {
            mViewModel.onSwitchCamera();
            mToolsView.resumeFlash();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onToolsClick(View v) {
        showTools();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void closeTools() {
        mToolsView.setVisibility(View.GONE);
        // The tools toggle comes back only on non-SOUND devices, and only when there is no view
        // model yet or it allows photos, the same rule setDoctorInfo() applies.
        if (!isSoundDevice() && (mViewModel == null || mViewModel.showPhotos()))
            mShowToolsView.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    private void onJobClick(View v) {
        showJob(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void resetHangup() {
        if (mHangupBtn != null) mHangupBtn.setEnabled(true);
    }

    /**
     * The URL is bound only once, when the window is created. If mCertificateUrl is null at that
     * point, bind() ignores it and the window shows no image.
     */
    private CertificateWindow createCertificateView() {
        if (mCertificateView == null) {
            mCertificateView = new CertificateWindow(getContext());
            mCertificateView.bind(mCertificateUrl);
        }
        return mCertificateView;
    }

    private void setTipsVisible(boolean isVisible) {
        updateTipsVisible(isVisible);
    }

    private boolean isSoundDevice() {
        return SdkConfig.getDeviceType() == DeviceType.SOUND;
    }

    private void showTools() {
        mToolsView.setVisibility(View.VISIBLE);
        mShowToolsView.setVisibility(View.GONE);
    }

    /**
     * Audio mode shows the doctor icon, hides the watermark and the flash controls, and disables
     * the camera switch. Entering audio mode also calls connected(), but returning to video does
     * not bring the connecting overlay back.
     */
    private void updateAudioUI(boolean isAudio) {
        if (mDoctorIcon == null) return;
        int iconV = isAudio ? View.VISIBLE : View.GONE;
        int waterV = isAudio ? View.GONE : View.VISIBLE;
        mDoctorIcon.setVisibility(iconV);
        boolean isVideo = !isAudio;
        mToolsView.showFlashLayout(isVideo);
        mWaterMark.setVisibility(waterV);
        mSwitchButton.setEnabled(isVideo);
        if (isAudio) connected();
    }

    private void updateTipsVisible(boolean isVisible) {
        if (mTipsText == null) return;
        int v = isVisible ? View.VISIBLE : View.GONE;
        mTipsText.setVisibility(v);
    }

    /**
     * initSurface() and setDoctorInfo() run before the view model is stored. Any exception skips
     * the rest of the wiring and is only logged: for example, if initSurface() throws, no click
     * handlers or observers are set.
     */
    public void bindData(ChatVM vm) {
        try {
            vm.initSurface(this);
            setDoctorInfo(vm);
            mViewModel = vm;
            mHangupBtn.setOnClickListener(vm.mHangUp);
            mPhotosBtn.setOnClickListener(vm.mStartCameraClick);
            vm.mVideoTime.addObservable(this::setTimeText);
            vm.hideControl.addObservable(this::setBottomVisible);
            vm.isAudio.addObservable(this::updateAudioUI);
            vm.onScreenClick = this::closeTools;
            vm.disableHangup.addObservable(this::setHangupEnabled);
            // Applies the current audio state at once instead of waiting for the observable to
            // change.
            if (vm.isAudio.get()) {
                updateAudioUI(true);
            }
            // Tip text and tip visibility are posted to the text view's queue instead of being set
            // directly, so they run later on the UI thread.
            vm.showTips.addObservable(this::postTipsVisible);
            vm.mTips.addObservable(this::postTips);

            // The logo is loaded into the watermark only when the view model provides one and the
            // device is not a SOUND device.
            if (!TextUtils.isEmpty(vm.getLogo()) && !isSoundDevice()) {
                Glide.with(getContext()).
                        asBitmap().
                        load(vm.getLogo()).
                        apply(new RequestOptions().centerInside()).
                        into(mWaterMark);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void postTips(String tips) {
        if (mTipsText != null) {
            mTipsText.post(() -> setTipsText(tips));
        }
    }

    private void postTipsVisible(boolean visible) {
        if (mTipsText != null) {
            mTipsText.post(() -> setTipsVisible(visible));
        }
    }

    private void setTipsText(String tips) {
        mTipsText.setText(tips);
    }

    public void connected() {
        try {
            mConnectLayout.setVisibility(GONE);
            mConnectWaitView.stop();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void releaseUI() {
        try {
            mConnectWaitView.stop();
            // If the activity is already gone, the popup is not dismissed; the wait animation has
            // already been stopped above.
            if (HHActivityCompat.isDead(getContext())) return;
            if (mCertificateView != null && mCertificateView.isShowing())
                mCertificateView.dismiss();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void resumeConnect() {
        try {
            mConnectLayout.setVisibility(VISIBLE);
            mConnectWaitView.start();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void setDoctorInfo(ChatVM vm) {
        try {
            mToolsView.setVisibility(GONE);
            // The photos button shows only when both the view model and the SDK config allow
            // photos; otherwise it is INVISIBLE, so its space is kept.
            mPhotosBtn.setVisibility((vm.showPhotos() && SdkConfig.enablePhotos) ? View.VISIBLE : View.INVISIBLE);
            if (isSoundDevice()) {
                mShowToolsView.setVisibility(View.GONE);
            } else {
                mShowToolsView.setVisibility(vm.showPhotos() ? View.VISIBLE : GONE);
            }
            Glide.with(getContext()).
                    asBitmap().
                    load(vm.getPhotoUrl()).
                    apply(new RequestOptions().centerCrop()).
                    into(mDoctorIcon);
            mDoctorInfoView.bind(vm.getDoctorInfo());

            // With an empty job URL, the job entries are hidden, but any earlier URL and
            // certificate window are kept.
            if (TextUtils.isEmpty(vm.getJobUrl())) {
                mToolsView.hiddenJob();
                mShowJobBtn.setVisibility(View.GONE);
            } else {
                mToolsView.showJob();
                if (isSoundDevice()) {
                    mShowJobBtn.setVisibility(VISIBLE);
                }
                // A job URL drops any existing certificate window, dismissing it if showing, so
                // the next showJob() builds one for this URL.
                mCertificateUrl = vm.getJobUrl();
                if (mCertificateView != null && mCertificateView.isShowing()
                        && !HHActivityCompat.isDead(getContext()))
                    mCertificateView.dismiss();
                mCertificateView = null;
            }
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    private void setTimeText(String text) {
        mTimeLabel.setText(text);
    }

    /**
     * The flag means "disable": true turns the hang-up button off.
     */
    private void setHangupEnabled(boolean disable) {
        try {
            mHangupBtn.setEnabled(!disable);
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    /**
     * true hides the bottom bar, false shows it.
     */
    private void setBottomVisible(boolean isHide) {
        mBottomLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private void onToolsAction(ChatToolsView.ToolsId actionId) {
        try {
            switch (actionId) {
                // The view model toggles the flash, and its returned state updates the panel; the
                // action is ignored before bindData().
                case flash:
                    if (mViewModel != null)
                        mToolsView.onFlash(mViewModel.onFlash());
                    break;
                // Opens the certificate window, then closes the tools panel and restores the
                // toggle where allowed.
                case job:
                    showJob(true);
                    closeTools();
                    break;
                case close:
                    closeTools();
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Does nothing if the layout has no upload view.
     */
    public void setPhotosVM(MRecordInfo pVM, OnClickListener listener) {
        if (mUploadView != null) {
            mUploadView.bind(pVM);
            mUploadView.setOnClickListener(listener);
        }

    }

    /**
     * showJob(false) does nothing; true creates the window if needed and shows it over the bottom
     * bar's window.
     */
    public void showJob(boolean animation) {
        if (animation) {
            createCertificateView().showCertificate(mBottomLayout);
        }
    }
}
