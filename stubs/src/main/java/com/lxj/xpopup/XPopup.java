// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): the builder that shows a
// popup with its options.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupOptions;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;
        private XPopupCallback callback;

        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        /** Drag and keyboard movement: a touch gesture this host doesn't make. */
        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder moveUpToKeyboard(boolean value) {
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Focus follows the popup's own views. */
        public Builder isRequestFocus(boolean value) {
            return this;
        }

        /** Whether a click inside dismisses the popup; the popup's own buttons decide here. */
        public Builder autoDismiss(boolean value) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            PopupOptions.apply(popupView, dismissOnTouchOutside, hasShadowBg);
            PopupOptions.callback(popupView, callback);
            return popupView;
        }
    }
}
