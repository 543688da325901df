/*
 * Shows short-lived popup notices through the shared CommonNotificationManager, building each view
 * on the main thread and only while the app is in the foreground. Each show method inflates a
 * layout into notificationView, passes it to CommonNotificationManager and schedules the shared
 * hideRunnable to hide it after 6 or 8 seconds. When the shared popup is closed elsewhere,
 * closeListener cancels the pending hide, and hidePopuWindow() likewise cancels it before hiding.
 */
package cn.garrotro.miao.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseactivity.CommonNotificationManager;
import cn.garrotro.miao.mlib.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLDecoder;

public class MissionNotificationManager {
    /**
     * Created lazily by getInstance(); creating it registers closeListener.
     */
    private static MissionNotificationManager instance = null;
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whatever thread
     * the caller is on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks(hideRunnable) cancels a pending auto-hide
     * whichever show method scheduled it.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            hidePopuWindow();
        }
    };
    /**
     * Holds the last inflated notification; each show call replaces it.
     */
    private View notificationView;

    private CommonNotificationManager.OnPopuWindowCloseListener closeListener = new CommonNotificationManager.OnPopuWindowCloseListener() {

        @Override
        public void onPopuWindowClose() {
            if (handler != null && hideRunnable != null) handler.removeCallbacks(hideRunnable);
        }
    };


    private MissionNotificationManager() {
        // The close listener is registered once, when the singleton is first created.
        CommonNotificationManager.getInstance().setOnPopuWindowCloasListener(closeListener);
    }

    public static MissionNotificationManager getInstance() {
        if (instance == null) {
            instance = new MissionNotificationManager();
        }
        return instance;
    }

    public void hidePopuWindow() {
        // The pending auto-hide is cancelled first so it cannot fire after this manual hide.
        if (handler != null && hideRunnable != null) handler.removeCallbacks(hideRunnable);
        CommonNotificationManager.getInstance().hidePopuWindow();
    }

    public void showBottomPopuWindow(final Context context, final int layoutId) {


        // The foreground check runs when the posted task executes, not when this method is called.
        handler.post(new Runnable() {
            @Override
            public void run() {

                //app在前台
                if (AppManager.getAppManager().isAppOnForeground(context)) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent; this variant sets no text or listeners on the
                    // layout.
                    notificationView = inflater.inflate(layoutId, null);

                    CommonNotificationManager.getInstance().showPopuWindow(context, notificationView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                    //6秒后自动隐藏
                    handler.postDelayed(hideRunnable, 6000);
                }
            }

        });

    }

    /**
     * Shows the mission layout with missionName as its text; the close button hides it at once,
     * and a tap on the body row runs the caller's listener.
     */
    public void showPopuWindow(final Context context, final String missionName, final View.OnClickListener listener) {


        handler.post(new Runnable() {
            @Override
            public void run() {

                //app在前台
                if (AppManager.getAppManager().isAppOnForeground(context)) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    notificationView = inflater.inflate(R.layout.popuwindow_mission_notification, null);
                    ImageButton btnClose = (ImageButton) notificationView.findViewById(R.id.ibtn_popuwindow_mission_notification_close);
                    TextView tvMissionName = (TextView) notificationView.findViewById(R.id.tv_popuwindow_mission_notification_mission_name);

                    tvMissionName.setText(missionName);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            hidePopuWindow();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    LinearLayout layout = (LinearLayout) notificationView.findViewById(R.id.ll_popuwindow_mission_notification);
                    layout.setOnClickListener(listener);

                    // No gravity is passed in this overload, unlike the bottom variants.
                    CommonNotificationManager.getInstance().showPopuWindow(context, notificationView);

                    //8秒后自动隐藏
                    handler.postDelayed(hideRunnable, 8000);
                }
            }

        });

    }

    public void showBottomPopuWindow(final Context context, final int layoutId, final String mission) {
        // An empty or null mission returns before anything is posted, so no popup appears.
        if (TextUtils.isEmpty(mission)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {

                //app在前台
                if (AppManager.getAppManager().isAppOnForeground(context)) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    notificationView = inflater.inflate(layoutId, null);
                    TextView mTxtPopupWindow = null;

                    // If the lookup throws or the layout lacks this TextView, the task ends
                    // without showing anything.
                    try {
                        mTxtPopupWindow = (TextView) notificationView.findViewById(R.id.popupwindow_botttom_txt);
                    }catch (Throwable t){}

                    if (mTxtPopupWindow == null) return;

                    String text = mission;
                    try {
                        // Decodes URL escapes, so "Task%20one+done" becomes "Task one done"; a
                        // malformed escape throws IllegalArgumentException and the raw text is
                        // kept.
                        text = URLDecoder.decode(mission);
                    }catch (IllegalArgumentException e){}
                    mTxtPopupWindow.setText(text);
                    CommonNotificationManager.getInstance().showPopuWindow(context, notificationView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                    //6秒后自动隐藏
                    handler.postDelayed(hideRunnable, 6000);
                }
            }

        });

    }
}
