/*
 * Holds one int for the whole process: the welcome screen writes it, and the resize screen reads
 * it as its frame size.
 */
package dorrario.funnyface;

import android.app.Application;

/**
 * Keeps the screen width that the welcome screen measures, for the resize screen's frame.
 */
public class MudgalHauntedApplication extends Application {
    /**
     * Stays 0 until the welcome screen sets it, and the resize frame would then be 0 wide.
     */
    private int screenWidth;

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
