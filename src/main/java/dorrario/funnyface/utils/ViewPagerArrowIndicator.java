/*
 * Places a horizontal LinearLayout's first child between a left and a right arrow that page a
 * ViewPager. The arrows get their images at construction. setPager wires their clicks to move one
 * page with smooth scrolling, listens for page selection and rearranges the children. Each arrow
 * is hidden while there is no page in its direction, recomputed at setup and on every selection.
 */
package dorrario.funnyface.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dorrario.funnyface.R;

public class ViewPagerArrowIndicator extends LinearLayout {
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Null until setPager, which also attaches the click handlers that read it.
     */
    private ViewPager pager;

    public ViewPagerArrowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ViewPagerArrowIndicator(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // The arrows must exist before setArrowIndicatorRes sets their images.
        leftArrow = new ImageView(context);
        rightArrow = new ImageView(context);
        setArrowIndicatorRes(R.drawable.left_arrow, R.drawable.right_arrow);
    }

    private void centerVertically() {
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Call once, after the content view has been added as child 0 and the pager has an adapter,
     * because layoutArrows moves that child and updateArrowVisibility reads the adapter's count.
     */
    public void setPager(ViewPager pager) {
        this.pager = pager;

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These guards keep the target index within 0 to count - 1.
                if (!isFirstPage()) {
                    ViewPagerArrowIndicator.this.pager
                            .setCurrentItem(ViewPagerArrowIndicator.this.pager.getCurrentItem() - 1, true);
                }
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLastPage())
                    ViewPagerArrowIndicator.this.pager
                            .setCurrentItem(ViewPagerArrowIndicator.this.pager.getCurrentItem() + 1, true);
            }
        });

        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes refresh the arrows; scroll offsets are ignored.
                updateArrowVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        layoutArrows();
    }

    private void updateArrowVisibility() {
        if (isFirstPage()) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the middle view does not
            // change width.
            leftArrow.setVisibility(INVISIBLE);
        } else {
            leftArrow.setVisibility(VISIBLE);
        }
        if (isLastPage()) {
            rightArrow.setVisibility(INVISIBLE);
        } else {
            rightArrow.setVisibility(VISIBLE);
        }
    }

    private void layoutArrows() {
        centerVertically();

        // The child's params must be LinearLayout.LayoutParams for the cast below. Weight 1 gives
        // it all the width the arrows leave free.
        View view = getChildAt(0);
        removeViewAt(0);
        LinearLayout.LayoutParams viewLayout = (LinearLayout.LayoutParams) view.getLayoutParams();
        viewLayout.weight = 1.0f;
        view.setLayoutParams(viewLayout);

        // The order is left arrow, content, right arrow; the arrows take LinearLayout's default
        // params.
        addView(leftArrow);
        addView(view);
        addView(rightArrow);
        // Sets the arrows for the pager's current page before any selection event arrives.
        updateArrowVisibility();
    }

    private boolean isLastPage() {
        // With an adapter of count 3, item 2 is last; with count 0 this is never true.
        return pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
    }

    private boolean isFirstPage() {
        return pager.getCurrentItem() == 0;
    }

    /**
     * Sets the images of the arrow indicators.
     *
     * @param leftRes  drawable resource of the left arrow indicator
     * @param rightRes drawable resource of the right arrow indicator
     */
    public void setArrowIndicatorRes(int leftRes, int rightRes) {
        leftArrow.setImageResource(leftRes);
        rightArrow.setImageResource(rightRes);
    }
}
