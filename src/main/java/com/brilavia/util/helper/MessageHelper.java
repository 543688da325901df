// Part of the bank-card payment SDK that the tree lacks (P12), written from the screens that call it.
package com.brilavia.util.helper;

import android.content.Context;
import android.widget.Toast;

public class MessageHelper {
    private MessageHelper() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
