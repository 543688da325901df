/*
 * Builds a bottom-anchored dialog with camera, gallery and cancel buttons. Builder stores the two
 * listeners, and create() inflates custom_photo_dialog, moves the window to the bottom and wires
 * the buttons. Each of the three buttons dismisses the dialog on click. The camera and gallery
 * buttons then call their listener, and every click is reported to the Sensors Data auto-track
 * helper.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 拍照/相册选择弹出框
 * 
 */
public class CommonPhotoDialog extends Dialog {

    public CommonPhotoDialog(Context context) {
        super(context);
    }

    public CommonPhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;

        private DialogInterface.OnClickListener cameraListener;
        private DialogInterface.OnClickListener galleryListener;

        private Button cameraButton;
        private Button galleryButton;

        /**
         * Defaults to false, so back presses and outside touches do not close the dialog unless
         * setCanCancel(true) is called.
         */
        private boolean cancelable;
        /**
         * Assigned in create() so the click handlers can dismiss this dialog and pass it to the
         * listeners.
         */
        private CommonPhotoDialog photoDialog;

        public Builder(Context context) {
            this.context = context;
        }


        public CommonPhotoDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            photoDialog = new CommonPhotoDialog(context);
            View layout = inflater.inflate(R.layout.custom_photo_dialog, null);
            photoDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //set the gravity to bottom
            photoDialog.getWindow().setGravity(Gravity.BOTTOM);

            //set cancel
            photoDialog.setCanceledOnTouchOutside(cancelable);
            // Window gravity is set to BOTTOM above, so the dialog sits at the bottom edge of the
            // screen rather than in the centre.
            photoDialog.setCancelable(cancelable);

            // set 相机 button
            cameraButton = (Button) layout.findViewById(R.id.dialog_btn_camera);
            // With no camera listener, the button gets no click handler at all, so tapping it does
            // not even dismiss the dialog. The gallery button behaves the same way.
            if (cameraListener != null) {
                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        photoDialog.dismiss();
                        // Both the camera and gallery listeners receive BUTTON_POSITIVE. Callers
                        // tell the two choices apart by which listener fires, not by the button
                        // argument.
                        cameraListener.onClick(photoDialog,DialogInterface.BUTTON_POSITIVE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            //set 相册 button
            galleryButton = (Button) layout.findViewById(R.id.dialog_btn_gallery);
            if (galleryListener != null) {
                galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        photoDialog.dismiss();
                        galleryListener.onClick(photoDialog,DialogInterface.BUTTON_POSITIVE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            //set 取消 button
            layout.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The cancel button is always wired and only dismisses the dialog. No listener
                    // is told about this click.
                    photoDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            photoDialog.setContentView(layout);
            return photoDialog;
        }

        /**
         * Set 相机 button
         */
        public Builder setCameraButtonListener(
                DialogInterface.OnClickListener listener) {
            this.cameraListener = listener;
            return this;
        }

        /**
         * Set 相册 button
         */
        public Builder setGalleryButtonClickListener(
                DialogInterface.OnClickListener listener) {
            this.galleryListener = listener;
            return this;
        }
        public Builder setCanCancel(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

    }
}
