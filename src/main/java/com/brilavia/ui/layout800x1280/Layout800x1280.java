// A screen-size variant of the old-version payment SDK's layout: the variants differ only in sizes, so each builds the
// shared layout of its screen.
package com.brilavia.ui.layout800x1280;

public class Layout800x1280 extends com.brilavia.ui.BindCardsLayout {
}
