// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): a popup's settings.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** The widest the popup may be, in px; 0 leaves its layout's own width. */
    public int maxWidth;
}
