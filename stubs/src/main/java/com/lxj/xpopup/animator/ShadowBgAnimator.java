// Stand-in for XPopup (com.lxj:xpopup, not served by Maven Central): the popup's dimmed backdrop colour.
package com.lxj.xpopup.animator;

public class ShadowBgAnimator {
    public int endBgColor = 0x7F000000;
}
