// Stand-in for the com.qw:curtain guide library: a rounded-rectangle highlight outline.
package com.qw.curtain.lib.shape;

public class RoundShape implements Shape {
    final float radius;

    public RoundShape(float radius) {
        this.radius = radius;
    }
}
