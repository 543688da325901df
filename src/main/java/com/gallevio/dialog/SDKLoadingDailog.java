package com.gallevio.dialog;

import android.app.Dialog;

public class SDKLoadingDailog extends Dialog {


    protected SDKLoadingDailog() {
        // Passes a null Context to Dialog; the nested Builder has no members.
        super(null);
    }

    public static class Builder {
    }
}
