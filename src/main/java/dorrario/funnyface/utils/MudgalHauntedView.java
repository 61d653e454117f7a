/*
 * Shows a bitmap inside a square frame whose side comes from
 * MudgalHauntedResizeActivity.frameSize, and lets the user pan it by dragging and zoom it by
 * pinching. The canvas is scaled by scale before the bitmap is drawn at (offsetX, offsetY), so
 * offsets are in unscaled bitmap pixels and appear on screen multiplied by scale. Callers assign
 * the public bitmap field and then call the no-argument setImageBitmap, which derives the zoom
 * limits and clamps the offset; the one-argument override does not touch that field. Scroll, fling
 * and scale callbacks change offsetX, offsetY or scale, check them against the stored bounds, and
 * invalidate to redraw.
 */
package dorrario.funnyface.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import dorrario.funnyface.MudgalHauntedResizeActivity;

public class MudgalHauntedView extends ImageView
        implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Drawn by onDraw and set to null when found recycled. It must be non-null before clampOffset
     * or updateScaleLimits runs.
     */
    public Bitmap bitmap;
    /**
     * Both are fixed to the frame size, which onMeasure reports whatever the parent asks.
     */
    float viewWidth, viewHeight;
    float offsetX, offsetY;//set to zero
    /**
     * Offset bounds in bitmap pixels, refreshed by clampOffset. Scroll and fling check against
     * whatever was computed last.
     */
    float minX, minY, maxX, maxY;
    /**
     * Starts at 0 in initialize and becomes 1 in updateScaleLimits.
     */
    float scale;
    /**
     * Defaults used only until updateScaleLimits replaces them.
     */
    float minScale = .25f;
    float maxScale = 1;
    /**
     * Set while a pinch is in progress so the pan detector is not fed; both flags clear on
     * ACTION_UP.
     */
    boolean scaling = false;
    boolean dragging = false;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public MudgalHauntedView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        initialize();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }

    void initialize() {
        viewWidth = MudgalHauntedResizeActivity.frameSize;
        viewHeight = MudgalHauntedResizeActivity.frameSize;
        scale = 0;
    }

    @Override
    public boolean getAdjustViewBounds() {
        return super.getAdjustViewBounds();
    }

    @Override
    public ColorFilter getColorFilter() {
        return super.getColorFilter();
    }

    @Override
    public int getImageAlpha() {
        return super.getImageAlpha();
    }

    @Override
    public ScaleType getScaleType() {
        return super.getScaleType();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored, so the view is exactly frameSize square.
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {

            // A recycled bitmap cannot be drawn, so the reference is dropped and later draws skip
            // it.
            if (bitmap.isRecycled()) {
                Log.w("ResizeView", "I got a recycled Bitmap to Draw");
                bitmap = null;
            } else {

                // Because the canvas is scaled first, the offset below is multiplied by scale on
                // screen: offset -20 at scale 1.5 lands 30 pixels left of the view's edge.
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, offsetX, offsetY, null);
            }
        }
    }

    /**
     * Keeps the bitmap covering the frame with frameMargin to spare, and needs a non-null bitmap
     * and a non-zero scale. Example: with frame 600, scale 1, a bitmap 1200 wide and margin 20,
     * maxX is -20 and minX is 600 - 1200 + 20 = -580, so offsetX stays within -580 to -20.
     */
    void clampOffset() {

        maxX = -(MudgalHauntedResizeActivity.frameMargin);
        maxY = -(MudgalHauntedResizeActivity.frameMargin);
        // viewWidth / scale is the frame width measured in bitmap pixels.
        minX = (viewWidth / scale) - bitmap.getWidth() - maxX;
        minY = (viewHeight / scale) - bitmap.getHeight() - maxY;

        // A bitmap narrower than the scaled frame would leave an empty range; collapsing it pins
        // the offset at maxX.
        if (minX > maxX) {
            minX = maxX;
        }

        if (minY > maxY) {
            minY = maxY;
        }

        offsetX = Math.min(Math.max(minX, offsetX), maxX);
        offsetY = Math.min(Math.max(offsetY, minY), maxY);
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public boolean getBaselineAlignBottom() {
        return super.getBaselineAlignBottom();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    @Override
    public void setBaselineAlignBottom(boolean aligned) {
        super.setBaselineAlignBottom(aligned);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Declining DOWN when there is nothing to move means the rest of that gesture is not
        // delivered here.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (bitmap == null)) {
            return false;
        }

        // The scale detector sees every event, but the pan detector sees events only while no
        // pinch is active, so a pinch does not also drag the picture.
        scaleDetector.onTouchEvent(event);
        if (!scaling) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scaling = false;
            dragging = false;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    /**
     * A missing or recycled bitmap is cleared instead of measured. The limits are set before
     * clamping because clampOffset divides by scale.
     */
    public synchronized void setImageBitmap() {

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
        } else {
            updateScaleLimits();
            clampOffset();
            invalidate();
        }
    }

    void updateScaleLimits() {
        float scalex, scaley;
        float x, y;
        x = bitmap.getWidth();
        y = bitmap.getHeight();
        // These are the scales at which each side of the bitmap matches the frame; taking the
        // larger makes the bitmap cover both axes. Example: frame 600 and a 1200x800 bitmap give
        // 0.5 and 0.75, so minScale is 0.75 and maxScale is 1.5.
        scalex = MudgalHauntedResizeActivity.frameSize / x;
        scaley = MudgalHauntedResizeActivity.frameSize / y;
        minScale = Math.max(scalex, scaley);
        maxScale = 2 * minScale;

        scale = minScale + maxScale;
        // Whatever the limits, the starting scale is 1, the bitmap's own size; the next pinch
        // clamps it into range.
        scale = 1;
        invalidate();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public Drawable getDrawable() {
        return super.getDrawable();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        dragging = true;
        // Event time and both velocities are divided by 10 until each magnitude is at most 1, then
        // multiplied. Example: time 123456 becomes 0.123456 and velocityX -2500 becomes -0.25, so
        // offsetX shifts by about -0.03 bitmap pixels.
        float millis = e2.getEventTime();
        while (millis > 1) {
            millis = millis / 10;
        }
        while (Math.abs(velocityX) > 1) {
            velocityX = velocityX / 10;
        }
        while (Math.abs(velocityY) > 1) {
            velocityY = velocityY / 10;
        }

        velocityX = millis * velocityX;
        velocityY = millis * velocityY;
        // Only the bound in the direction of travel is applied.
        if (velocityX < 0) {
            offsetX = Math.max(minX, velocityX + offsetX);
        } else {
            offsetX = Math.min(maxX, velocityX + offsetX);
        }

        if (velocityY < 0) {
            offsetY = Math.max(minY, velocityY + offsetY);
        } else {
            offsetY = Math.min(maxY, velocityY + offsetY);
        }

        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (bitmap == null) {
            return;
        }
        if (!dragging && !scaling) {
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        dragging = true;
        // distanceX is the previous x minus the current x, so it is positive when the finger moves
        // left. Subtracting it moves the picture with the finger, and only the bound on that side
        // is checked.
        if (distanceX > 0) {
            offsetX = Math.max(minX, offsetX - distanceX);
        } else {
            offsetX = Math.min(maxX, offsetX - distanceX);
        }

        if (distanceY > 0) {
            offsetY = Math.max(minY, offsetY - distanceY);
        } else {
            offsetY = Math.min(maxY, offsetY - distanceY);
        }
        invalidate();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Pinch factors compound: scale 1 with factor 1.2 gives 1.2, which is then clamped to the
        // range minScale to maxScale.
        scale *= detector.getScaleFactor();
        scale = Math.max(minScale, Math.min(scale, maxScale));
        // The visible span in bitmap pixels changes with scale, so the offset range is recomputed.
        clampOffset();
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }
}
