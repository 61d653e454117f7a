/*
 * A mutable x, y pair that setCenter overwrites together. Both are 0 until the first call.
 */
package dorrario.funnyface.gestures;

/**
 * The center point of a two-finger gesture, as ScreenUtils.midpoint computes it.
 */
public class GestureCenter {
    private double x;
    private double y;

    public void setCenter(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
