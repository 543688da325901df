// Stand-in for XUI's SwitchButton (XUI is an outside UI library served only by JitPack): a plain on/off switch;
// the settings rows read and set its state and listen to its changes through CompoundButton's members.
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
