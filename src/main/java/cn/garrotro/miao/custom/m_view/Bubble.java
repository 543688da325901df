/*
 * Mutable state of one rising bubble: an integer radius, a float position and a per-frame speed,
 * with plain getters and setters and no checks. MViewNew adds speedX to x and subtracts speedY
 * from y on each frame.
 */
package cn.garrotro.miao.custom.m_view;

public class Bubble {

    private int radius;
    private float speedY;
    private float speedX;
    private float posX;
    private float posY;

    public int getRadius() {
        return radius;
    }

    public float getSpeedX() {
        return speedX;
    }

    public float getSpeedY() {
        return speedY;
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    public void setX(float x) {
        this.posX = x;
    }

    public void setY(float y) {
        this.posY = y;
    }

}
