/*
 * Robolectric tests for the resize view's touch handling. They start the welcome screen so the
 * frame size is set, put a bitmap into the static selectedBitmap and open the resize screen on it.
 * Helpers build raw MotionEvents for one-finger drags and two-finger pinches centered on x = 160,
 * and the tests read the view's fields to check the pan offsets and scale clamps.
 */
package dorrario.funnyface.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorrario.funnyface.MudgalHauntedResizeActivity;
import dorrario.funnyface.MudgalHauntedWelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class MudgalHauntedViewTest {
    /**
     * Each event is 20 ms after the one before it, keeping event times increasing.
     */
    private long time = 1000;

    /** Starts the app and opens the resize screen on a photo of the given size. */
    private MudgalHauntedView resizeScreen(int width, int height) {
        // Starting the welcome screen stores the 320 px screen width that the resize screen uses
        // as frameSize.
        Robolectric.buildActivity(MudgalHauntedWelcomeActivity.class).setup();
        MudgalHauntedWelcomeActivity.selectedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        MudgalHauntedResizeActivity resize = Robolectric.buildActivity(MudgalHauntedResizeActivity.class).setup().get();
        return (MudgalHauntedView) ((ViewGroup) resize.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void touch(MudgalHauntedView view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            // All fingers stay on y = 160, so only x movement matters.
            coords[i].y = 160;
            coords[i].pressure = coords[i].size = 1;
        }
        time += 20;
        // Every event shares downTime 1000, so each sequence reads as a single gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(1000, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void drag(MudgalHauntedView view, float fromX, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX);
        for (int step = 1; step <= 4; step++) {
            // Four evenly spaced moves, e.g. 200 to 100 passes through 175, 150, 125 and 100.
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4);
        }
        touch(view, MotionEvent.ACTION_UP, toX);
    }

    /** Two fingers on a line through x = 160, from one span to another. */
    private void pinch(MudgalHauntedView view, float fromSpan, float toSpan) {
        touch(view, MotionEvent.ACTION_DOWN, 160 - fromSpan / 2);
        // The second finger goes down at pointer index 1.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160 - fromSpan / 2, 160 + fromSpan / 2);
        for (int step = 1; step <= 8; step++) {
            float span = fromSpan + (toSpan - fromSpan) * step / 8;
            touch(view, MotionEvent.ACTION_MOVE, 160 - span / 2, 160 + span / 2);
        }
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160 - toSpan / 2, 160 + toSpan / 2);
        touch(view, MotionEvent.ACTION_UP, 160 - toSpan / 2);
    }

    @Test
    public void onTheResizeScreenADragMovesThePhotoAndAPinchZoomsIt() {
        MudgalHauntedView view = resizeScreen(640, 480);
        // The view is frameSize square, 320 x 320.
        assertEquals(320, view.getWidth());
        assertEquals(320, view.getHeight());
        float startX = view.offsetX;
        drag(view, 200, 100);
        // A 100 px leftward drag moves the offset by 100, within 1 px.
        assertEquals(startX - 100, view.offsetX, 1);

        pinch(view, 200, 300);
        assertTrue(view.scale > 1);
    }

    @Test
    public void thePhotoStaysWithinTheFrameMarginAndTheZoomWithinItsLimits() {
        MudgalHauntedView view = resizeScreen(640, 480);
        float margin = MudgalHauntedResizeActivity.frameMargin;
        // The larger of the frame-to-photo ratios, and twice that.
        assertEquals(320 / 480f, view.minScale, 1e-4);
        assertEquals(2 * 320 / 480f, view.maxScale, 1e-4);

        drag(view, 300, -1000);
        // Dragging far left stops at frame width − photo width + margin, which leaves the margin
        // past the photo's right edge.
        assertEquals(320 - 640 + margin, view.offsetX, 1e-3);
        drag(view, -1000, 1000);
        // Dragging far right stops at −margin.
        assertEquals(-margin, view.offsetX, 1e-3);

        pinch(view, 180, 600);
        // Spreading from 180 to 600 would overshoot, so the scale clamps to maxScale.
        assertEquals(view.maxScale, view.scale, 1e-4);
        pinch(view, 600, 180);
        assertEquals(view.minScale, view.scale, 1e-4);
        assertTrue(view.offsetX >= view.minX && view.offsetX <= view.maxX);
        assertTrue(view.offsetY >= view.minY && view.offsetY <= view.maxY);

        // A photo smaller than the frame is pinned at the margin.
        view = resizeScreen(200, 100);
        drag(view, 300, 0);
        assertEquals(-margin, view.offsetX, 1e-3);
        assertEquals(-margin, view.offsetY, 1e-3);
    }
}
