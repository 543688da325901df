/*
 * Builds a bottom-anchored dialog that lists purchase options in a three-column grid and reports
 * the chosen option's jump URL. The Builder collects the cancel flag, the option list and a
 * confirm listener, so its setters must be called before create(). create inflates the layout,
 * sizes the window and wires up a SelectPayAdapter. Tapping the confirm image asks the adapter for
 * its current selection and passes that Recommend's jump URL to the listener. Without data no
 * adapter is set, and without a listener the confirm image has no click handler.
 */
package cn.garrotro.miao.doctor.wigdet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.Recommend;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 选择开通模式
 */

public class SelectPayDialogCopy extends Dialog {

    public SelectPayDialogCopy(Context context) {
        super(context);
    }

    public SelectPayDialogCopy(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private ImageView confirmImage;
        private boolean canCancel;
        /**
         * Holds the dialog from the latest create() call; each call builds a new one.
         */
        private SelectPayDialogCopy dialog;
        private OnConfirmButtonClickListener listener;
        private List<Recommend> data;

        public Builder(Context context) {
            this.context = context;
        }

        public SelectPayDialogCopy create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new SelectPayDialogCopy(context, R.style.DoctorServiceDialogStyle);
            View layout = inflater.inflate(R.layout.doctor_select_pay_copy_dialog, null);
            AutoUtils.auto(layout);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // canCancel defaults to false, so unless setCanCancel(true) is called the dialog
            // ignores both outside touches and the back key.
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
            confirmImage = (ImageView) layout.findViewById(R.id.im_turn_on);

            // Full width and bottom gravity make the dialog span the screen and sit at its bottom
            // edge, with the height following the content.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);

            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recycle);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            if (data != null) {
                // Declared final so the confirm handler can ask this adapter for the selection
                // later.
                final SelectPayAdapter adapter = new SelectPayAdapter(data, context);

                recyclerView.setAdapter(adapter);

                if (listener != null) {
                    confirmImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The selection is the cell last clicked, or the first item once it
                            // has been bound, since binding position 0 clicks it.
                            Recommend selectGood = adapter.getSelectGood();
                            String spayPrice;
                            if (selectGood.getPay_way() == 1) {
                                spayPrice = selectGood.getPay_point() + "";
                            } else {
                                spayPrice = selectGood.getNeed_pay_price() + "";
                            }
                            // The listener receives only the selected item's jump URL.
                            listener.confirmButton(selectGood.getJump_url());

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Each setter returns the Builder so calls can be chained before create().
         */
        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setData(List<Recommend> data) {
            this.data = data;
            return this;
        }

    }

    /**
     * Callback that receives the jump URL of the option selected when confirm is tapped.
     */
    public interface OnConfirmButtonClickListener {
        void confirmButton(String url);
    }
}
