/*
 * Turns a HorizontalScrollView into a page-snapping photo strip. Each page is as wide as the view,
 * and the page count is the width of the first content child divided by that width; both are
 * recomputed on every layout. While the finger moves, the built-in scrolling drags the content. On
 * release, onTouch compares where the move started and ended, steps currentPage by at most one and
 * smooth-scrolls to currentPage times pageWidth. The GestureDetector sees every event first, but
 * its fling path returns at once while flingDisabled is set. A release that leaves the strip on
 * its last page calls the registered EndAction.
 */
package dorrario.funnyface.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class MudgalCustomHorizontalPhotoScrollView extends HorizontalScrollView implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private GestureDetector gestureDetector;
    /**
     * Scroll x of the page being snapped to, computed as currentPage * pageWidth.
     */
    private int targetScroll = 0;
    /**
     * Stays 0 until the first layout with a child, and with 0 pages neither branch in onTouch
     * moves currentPage off 0.
     */
    private int pageCount = 0; // how many photos do we have
    private int currentPage = 0; // 0 is first page
    /**
     * Raw screen x of the first MOVE of the current gesture, compared with endX on release.
     */
    private float startX = 0f;
    private float endX;
    private boolean firstMove = true; // is it the first move in a series

    private int pageWidth = 0;

    /**
     * Optional callback; while null, reaching the last page does nothing extra.
     */
    private EndAction endAction = null;

    /**
     * It is private and no method of the class clears it, so onFling returns false at its first
     * check.
     */
    private boolean flingDisabled = true;

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    /**
     * Default constructor
     */
    public MudgalCustomHorizontalPhotoScrollView(Context context) {
        super(context);
        // Starts with FrameLayout params that fill the parent in both directions.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, this);
        // Routing touches through onTouch lets the snapping logic run before the view's own
        // onTouchEvent.
        setOnTouchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // One page is the view's own width; the content holds the pages side by side.
        pageWidth = getWidth();
        if (pageWidth > 0 && getChildCount() > 0) pageCount = getChildAt(0).getWidth() / pageWidth;
    }


    public void setEndAction(EndAction endAction) {
        this.endAction = endAction;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public boolean isFillViewport() {
        return super.isFillViewport();
    }

    @Override
    public boolean pageScroll(int direction) {
        return super.pageScroll(direction);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public int getMaxScrollAmount() {
        return super.getMaxScrollAmount();
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


        boolean result = false;
        if (flingDisabled) return result;
        if (e1 == null || e2 == null) return result;
        // Positive when the finger moved left, which selects the next page.
        float diffX = e1.getX() - e2.getX();
        // Thresholds in pixels and pixels per second; a swipe must exceed both.
        float minimumXDistance = 480;
        float minimumXVelocity = 200;

        if (diffX > minimumXDistance && Math.abs(velocityX) > minimumXVelocity) {            // swiped left: next page
            if (currentPage < (pageCount - 1)) currentPage++;
            result = true;

        } else if (-diffX > minimumXDistance && Math.abs(velocityX) > minimumXVelocity) { // swiped right: previous page
            if (currentPage > 0) currentPage--;
            result = true;
        }

        targetScroll = currentPage * pageWidth;
        smoothScrollTo(0, targetScroll);
        return result;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /* Records where the finger starts moving and, when it is lifted, snaps to the
       neighbouring page if the finger travelled more than a tenth of the page width.
    */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the detector consumes an event, the manual tracking below skips it.
        if (gestureDetector.onTouchEvent(event)) return true;
        // Raw screen x is used so the content scrolling under the finger does not shift the
        // measured positions.
        int posX = (int) event.getRawX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The start is captured at the first MOVE rather than at DOWN. firstMove is
                // re-armed at UP so the next gesture records a fresh start.
                if (firstMove) {
                    startX = posX;
                    firstMove = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                firstMove = true;
                endX = posX;
                // The drag must exceed a tenth of a page. With pageWidth 1080 the margin is 108,
                // so moving from x 600 to 400 (200 pixels left) advances one page, while 600 to
                // 520 stays put.
                int imageMargin = pageWidth / 10;
                if (startX - endX > imageMargin) {// start - end = positive  -> page+1
                    if (currentPage < (pageCount - 1))// in which page now(numbering from 0)
                        currentPage++;
                } else if (endX - startX > imageMargin) {// start - end = negative -> page-1
                    if (currentPage > 0) currentPage--;
                }


                System.out.println("horizontal : " + currentPage);

                // Page 2 of a 1080-pixel view scrolls to x 2160.
                targetScroll = currentPage * pageWidth;
                smoothScrollTo(targetScroll, 0);
                // Fires on every release that leaves the strip on its last page, not only on the
                // first arrival there.
                if (currentPage == pageCount - 1) if (endAction != null) endAction.onEnd();
                // Returning true consumes the release, so the scroll view's own fling does not run
                // and the snap stays in control. MOVE returns false, so the content still follows
                // the finger.
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Callback run from onTouch when a release leaves the last page showing.
     */
    public interface EndAction {
        void onEnd();
    }
}
