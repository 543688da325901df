// A screen-size variant of the old-version payment SDK's layout: the variants differ only in sizes, so each builds the
// shared layout of its screen.
package com.brilavia.ui.layout600x1024;

public class Layout600x1024 extends com.brilavia.ui.BindCardsLayout {
}
