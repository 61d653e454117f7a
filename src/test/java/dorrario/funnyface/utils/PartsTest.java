/*
 * Checks the app's utility classes under Robolectric: the face-feature adapter's item counts and
 * drawables, the photo scroll view's page snapping, ScreenUtils' measurements and maths, and its
 * version-upgrade check. The scroll test sends synthetic touch gestures through the drag helper.
 * Every gesture in a test shares one event clock, so event times keep rising from one gesture to
 * the next. The version test edits the package info through Robolectric's package manager shadow
 * between calls.
 */
package dorrario.funnyface.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import dorrario.funnyface.gestures.GestureCenter;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * The Robolectric application context, used for resources and for ScreenUtils calls that need
     * no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void faceFeatureAdapterShowsTheImagesOfEachFeatureType() {
        // Type 2 has no name, so its 20 views are expected to carry no drawable.
        String[] names = {"glasses_", "beard_", null, "hair_", "hat_"};
        int[] counts = {11, 21, 20, 20, 12};
        for (int type = 0; type < names.length; type++) {
            FaceFeatureAdapter adapter = new FaceFeatureAdapter(context, type);
            assertEquals(counts[type], adapter.getCount());
            for (int position = 0; position < adapter.getCount(); position++) {
                // A null convertView forces a fresh view for each position.
                ImageView view = (ImageView) adapter.getView(position, null, null);
                if (names[type] == null) {
                    assertNull(view.getDrawable());
                } else {
                    // Hats are numbered from 0, the others from 1.
                    String name = "mutant_face_img_" + names[type] + (type == 4 ? position : position + 1);
                    // For example, type 1 at position 0 must be "mutant_face_img_beard_1", and
                    // type 4 at position 0 must be "mutant_face_img_hat_0"; the shadow reports
                    // which resource the drawable was loaded from.
                    assertEquals(name, context.getResources().getResourceEntryName(
                            shadowOf(view.getDrawable()).getCreatedFromResId()));
                }
            }
        }
    }

    /**
     * The down time stays at 1000 while each event adds 20 ms, so event times never repeat across
     * gestures.
     */
    private long time = 1000;

    private void drag(MudgalCustomHorizontalPhotoScrollView view, float fromX, float toX) {
        // The view measures from the first move, which stays where the finger went down.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {fromX, fromX, toX, toX};
        for (int i = 0; i < actions.length; i++) {
            // The y coordinate is fixed at 100; only x matters to a horizontal scroller.
            view.dispatchTouchEvent(MotionEvent.obtain(1000, time += 20, actions[i], xs[i], 100, 0));
        }
        // Idling lets posted scroll work finish, and the direct computeScroll call applies any
        // pending position before the caller reads getScrollX.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.computeScroll();
    }

    @Test
    public void photoScrollViewSnapsToTheNextOrPreviousPageAndRunsTheEndActionOnTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each child is one screen wide, so three pages give a largest scroll of 2 * page.
        int page = ScreenUtils.getScreenWidth(activity);
        MudgalCustomHorizontalPhotoScrollView view = new MudgalCustomHorizontalPhotoScrollView(activity);
        LinearLayout photos = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            photos.addView(new ImageView(activity), new LinearLayout.LayoutParams(page, 100));
        }
        view.addView(photos);
        final boolean[] ended = {false};
        view.setEndAction(() -> ended[0] = true);
        activity.setContentView(view);
        // Lets layout run before any touch arrives.
        ShadowLooper.idleMainLooper();

        // A leftward drag of a tenth of the page plus 5 px moves forward one page; with page 320
        // that is 200 to 163, 37 px against the 32 px threshold.
        drag(view, 200, 200 - page / 10 - 5);
        assertEquals(page, view.getScrollX());
        // Here the drag falls 5 px short of the threshold (27 px against 32 with page 320), so the
        // view must stay on the page it reached.
        drag(view, 200, 200 - page / 10 + 5);
        assertEquals(page, view.getScrollX());
        // The same margin rightward goes back to page 0.
        drag(view, 100, 100 + page / 10 + 5);
        assertEquals(0, view.getScrollX());
        assertFalse(ended[0]);

        // Each 200 px drag is assumed to clear a tenth of the width; two of them reach the last
        // page, which is what runs the end action.
        drag(view, 300, 100);
        drag(view, 300, 100);
        assertEquals(2 * page, view.getScrollX());
        assertTrue(ended[0]);
    }

    @Test
    public void screenUtilsMeasuresTheScreenPointsAndDensity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, ScreenUtils.getScreenWidth(activity));
        assertEquals(width, ScreenUtils.getScreenSize(activity).x);

        // (0,0) and (4,2) meet at (2,1); the 3-4-5 triangle gives a distance of 5.
        GestureCenter center = ScreenUtils.midpoint(0, 0, 4, 2);
        assertEquals(2, center.getX(), 0);
        assertEquals(1, center.getY(), 0);
        assertEquals(5, ScreenUtils.distance(0, 0, 3, 4), 0);

        // The default density is 1.0, so 10 dp stays 10 px; at xhdpi (2.0) it becomes 20. The
        // application is fetched again so the new qualifiers take effect.
        assertEquals(10, ScreenUtils.dpToPx(context, 10));
        RuntimeEnvironment.setQualifiers("+xhdpi");
        assertEquals(20, ScreenUtils.dpToPx(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    public void isVersionUpgradedIsTrueOnceAfterAHigherVersionCode() {
        // Without an upgrade, repeated calls stay false. After versionCode is raised to 2, only
        // the first call is true, so the method must remember the newest code it has seen.
        assertFalse(ScreenUtils.isVersionUpgraded(context));
        assertFalse(ScreenUtils.isVersionUpgraded(context));
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        assertTrue(ScreenUtils.isVersionUpgraded(context));
        assertFalse(ScreenUtils.isVersionUpgraded(context));
    }
}
