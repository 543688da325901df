/*
 * Shows, as a short Android toast, each message posted on LiveEventBus under
 * AbsBaseViewModel.BASE_EVENT_TOAST while the activity is resumed. The observer is registered with
 * observeForever in onResume and removed in onPause.
 */
package cn.garrotro.miao.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cn.garrotro.miao.dataswap.bus.LiveEventBus;

public class AbsBaseActivity extends AppCompatActivity {

    private void initToastObserver(){
        toastObserver = message -> {
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        };
    }
    private Observer<String> toastObserver;
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }
    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get().with(AbsBaseViewModel.BASE_EVENT_TOAST, String.class).removeObserver(toastObserver);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // One observer instance is created on first resume and reused. This lets onPause remove
        // exactly what onResume added. observeForever is not tied to the lifecycle, so without
        // that removal a paused activity would keep toasting.
        if (toastObserver == null) {
            initToastObserver();
        }
        LiveEventBus.get().with(AbsBaseViewModel.BASE_EVENT_TOAST, String.class).observeForever(toastObserver);
    }

}
