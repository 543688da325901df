/*
 * Adds nothing to BottomSheetDialog: the one constructor passes the context on, with the default
 * theme.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 从底部弹出的选择框（提现方式）
 */
public class MBottomSheetDialog extends BottomSheetDialog {

    public MBottomSheetDialog(@NonNull Context context) {
        super(context);
    }
}
