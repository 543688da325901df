/*
 * Stand-in for libGDX's Android backend (gdx-backend-android 1.11.0) AndroidInput: libGDX's headless MockInput that
 * keeps the game's input processor and hands it the surface view's touches (view coordinates, y down), queued as they
 * come and handed over at the start of the next frame, as the real one does. Only touches: no keys or sensors.
 */
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.util.ArrayList;
import java.util.List;

public class AndroidInput extends MockInput {

    private static final int DOWN = 0, UP = 1, DRAGGED = 2;

    private InputProcessor processor;
    private final List<int[]> events = new ArrayList<>();

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }

    void onTouch(MotionEvent event) {
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                add(DOWN, event, index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                add(UP, event, index);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    add(DRAGGED, event, i);
                }
                break;
            default:
                break;
        }
    }

    private void add(int type, MotionEvent event, int index) {
        synchronized (events) {
            events.add(new int[]{type, (int) event.getX(index), (int) event.getY(index), event.getPointerId(index)});
        }
    }

    void processEvents() {
        List<int[]> now;
        synchronized (events) {
            now = new ArrayList<>(events);
            events.clear();
        }
        if (processor == null) {
            return;
        }
        for (int[] e : now) {
            if (e[0] == DOWN) {
                processor.touchDown(e[1], e[2], e[3], Input.Buttons.LEFT);
            } else if (e[0] == UP) {
                processor.touchUp(e[1], e[2], e[3], Input.Buttons.LEFT);
            } else {
                processor.touchDragged(e[1], e[2], e[3]);
            }
        }
    }
}
