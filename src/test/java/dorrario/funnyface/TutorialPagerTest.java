/*
 * Robolectric tests for the welcome screen's two-page tutorial: paging by the arrow buttons and by
 * swipes, arrow visibility at the edges, and which dot the indicator fills. Each test starts a
 * fresh welcome activity and picks out the pager, the arrow container's first and third children,
 * and the indicator.
 */
package dorrario.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialPagerTest {
    private ViewPager pager;
    private View leftArrow;
    private View rightArrow;
    private View indicator;

    @Before
    public void startTheApp() {
        MudgalHauntedWelcomeActivity activity =
                Robolectric.buildActivity(MudgalHauntedWelcomeActivity.class).setup().get();
        pager = activity.findViewById(R.id.viewPager);
        ViewGroup arrows = activity.findViewById(R.id.viewPagerArrowIndicator);
        leftArrow = arrows.getChildAt(0);
        // Children 0 and 2 are the arrows, taken by position, so reordering the layout breaks
        // this.
        rightArrow = arrows.getChildAt(2);
        indicator = activity.findViewById(R.id.activity_tutorial_indicator);
    }

    private void settle() {
        ShadowLooper.idleMainLooper();
        // Runs queued tasks, then moves the clock on one second so that page scroll animations
        // finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void arrowsAndSwipesTurnTheTutorialPages() {
        assertEquals(0, pager.getCurrentItem());
        rightArrow.performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        leftArrow.performClick();
        settle();
        assertEquals(0, pager.getCurrentItem());

        pager.beginFakeDrag();
        // A leftward drag of 70% of the page width, past the halfway point, so the pager settles
        // on page 1.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        settle();
        assertEquals(1, pager.getCurrentItem());
    }

    /** Filled pixels in the left half of the indicator less those in its right half. */
    private int leftMinusRight() {
        Bitmap drawn = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(drawn));
        int difference = 0;
        // Counts every pixel that is not fully transparent. The filled circle's half has more of
        // them than the outlined circle's half.
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) != 0) difference += x < drawn.getWidth() / 2 ? 1 : -1;
            }
        }
        return difference;
    }

    @Test
    public void theEdgeArrowHidesAndTheIndicatorFillsTheCurrentPage() {
        // On the first page only the right arrow is usable.
        assertEquals(View.INVISIBLE, leftArrow.getVisibility());
        assertEquals(View.VISIBLE, rightArrow.getVisibility());
        // A positive result means the left circle, page 0, is the filled one.
        assertTrue(leftMinusRight() > 0);

        pager.setCurrentItem(1);
        settle();
        assertEquals(View.VISIBLE, leftArrow.getVisibility());
        assertEquals(View.INVISIBLE, rightArrow.getVisibility());
        assertTrue(leftMinusRight() < 0);
    }
}
