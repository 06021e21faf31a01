// Stand-in for the scrollable-layout library's container (not served by any registry here): a
// vertical layout whose first child (the header) scrolls away before the last child (the pager),
// which fills the screen below the children in between. It asks the current page
// (CanScrollVerticallyDelegate) whether it can scroll before it moves the header back, and hands the
// rest of a fling to the page (OnFlingOverListener).
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    private static final long FLING_MILLIS = 250;

    private final int touchSlop;
    private final int minFlingVelocity;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnFlingOverListener onFlingOverListener;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;
    private int maxScrollY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        this.onFlingOverListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int fixed = 0;
        for (int i = 1; i < getChildCount() - 1; i++) {
            fixed += getChildAt(i).getMeasuredHeight();
        }
        View last = getChildAt(getChildCount() - 1);
        last.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - fixed), MeasureSpec.EXACTLY));
        // Takes the scroll range from the first child's measured height, where the library reads
        // it from its scrollable_maxScroll attribute or setMaxScrollY.
        maxScrollY = getChildAt(0).getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** Whether this layout, not the page, takes a move of dy (positive: finger going down). */
    private boolean takes(float dy) {
        return dy < 0 ? getScrollY() < maxScrollY
                : getScrollY() > 0 && (canScrollVerticallyDelegate == null || !canScrollVerticallyDelegate.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - lastY;
            dragging = Math.abs(dy) > touchSlop && takes(dy);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                setScrollY(Math.max(0, Math.min(maxScrollY, getScrollY() - Math.round(dy))));
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = -velocityTracker.getYVelocity();
                if (velocity > minFlingVelocity) {
                    int distance = Math.round(velocity * FLING_MILLIS / 1000f);
                    int left = distance - (maxScrollY - getScrollY());
                    // Jumps to the fling's end at once; the library's layout animates a fling with
                    // its own scroller.
                    setScrollY(Math.min(maxScrollY, getScrollY() + distance));
                    if (left > 0 && onFlingOverListener != null) {
                        onFlingOverListener.onFlingOver(left, FLING_MILLIS);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
