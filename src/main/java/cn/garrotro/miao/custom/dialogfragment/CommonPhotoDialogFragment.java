/*
 * A photo source picker built on custom_photo_dialog, with camera, gallery and cancel buttons.
 * Camera and gallery clicks pass the dialog to listeners set through the two setters, while cancel
 * only dismisses. init returns one lazily created static instance, so listeners set once stay
 * attached on later shows.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.view.View;

import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonPhotoDialogFragment extends BaseDialog{

    private DialogFragmentOnClickListener cameraListener;
    private DialogFragmentOnClickListener galleryListener;
    private static CommonPhotoDialogFragment instance;

    public static CommonPhotoDialogFragment init() {
        if(instance == null){
            instance = new CommonPhotoDialogFragment();
        }
        return instance;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        // Camera and gallery get a handler only when a listener was set. Neither handler dismisses
        // the dialog, so each listener must close it if needed.
        if(cameraListener != null) {
            holder.setOnClickListener(R.id.dialog_btn_camera, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    cameraListener.onClick(dialog);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if(galleryListener != null) {
            holder.setOnClickListener(R.id.dialog_btn_gallery, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    galleryListener.onClick(dialog);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Cancel is wired every time and needs no listener.
        holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.custom_photo_dialog;
    }

    /**
     * A null listener leaves the camera button without a handler from convertView.
     */
    public CommonPhotoDialogFragment setCameraButtonListener(DialogFragmentOnClickListener listener){
        this.cameraListener = listener;
        return this;
    }

    public CommonPhotoDialogFragment setGalleryButtonClickListener(DialogFragmentOnClickListener listener){
        this.galleryListener = listener;
        return this;
    }
}
