// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the call screen's tools
// panel, three buttons built in code (the flash, the doctor's certificate, close) that tell the listener which was
// tapped.
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatToolsView extends LinearLayout {

    public enum ToolsId {
        flash,
        job,
        close
    }

    public interface OnToolsListener {
        void onAction(ToolsId id);
    }

    private final List<OnToolsListener> listeners = new ArrayList<>();
    private final Button flashButton;
    private final Button jobButton;

    public ChatToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        flashButton = addTool("闪光灯：关", ToolsId.flash);
        jobButton = addTool("医生资质", ToolsId.job);
        addTool("收起", ToolsId.close);
    }

    private Button addTool(String text, ToolsId id) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            for (OnToolsListener listener : listeners) {
                listener.onAction(id);
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void addListener(OnToolsListener listener) {
        listeners.add(listener);
    }

    public void onFlash(boolean on) {
        flashButton.setText(on ? "闪光灯：开" : "闪光灯：关");
    }

    /** After the camera turns, the flash is off. */
    public void resumeFlash() {
        onFlash(false);
    }

    public void showFlashLayout(boolean show) {
        flashButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void showJob() {
        jobButton.setVisibility(VISIBLE);
    }

    public void hiddenJob() {
        jobButton.setVisibility(GONE);
    }
}
