// Stand-in for Tencent's IM UI kit (TUIKit, not published): the base of the kit's screens.
package com.tencent.qcloud.tim.uikit.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseIMActivity extends AppCompatActivity {
}
