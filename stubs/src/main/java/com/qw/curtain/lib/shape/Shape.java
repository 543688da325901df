// Stand-in for the com.qw:curtain guide library: the outline of a highlighted view.
package com.qw.curtain.lib.shape;

public interface Shape {
}
