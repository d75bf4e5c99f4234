/*
 * A row whose content can be dragged left to uncover menu buttons placed past its right edge.
 * onMeasure measures the child at index 0 at the inner width and the visible later children at
 * their own widths, adding those widths into menuWidth; onLayout then places all of them side by
 * side. onInterceptTouchEvent claims a horizontal drag and onTouchEvent moves scrollX between 0
 * and menuWidth. On release, smoothTo starts a Scroller animation that computeScroll advances
 * frame by frame. The static openLayout is shared by every row and records which one is open.
 */
package com.evlenor.ocp.qmsuat.jpush.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to reveal buttons. The first child is the row content and fills the
 * width; the other (visible) children are the menu, laid out to the right of it. A horizontal drag
 * moves the row; on release it opens fully when more than half the menu shows, otherwise it closes.
 * Only one row is open at a time: opening one closes the row opened before.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * Shared by all instances: the row that is open or animating open, else null. smoothTo sets
     * it; closeAll and a touch-down on another row clear it.
     */
    private static EasySwipeMenuLayout openLayout;

    /**
     * Runs the 250 ms open/close animation; computeScroll copies its current x into scrollX each
     * frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Total width of the visible children after index 0, which is also the largest scrollX a drag
     * can reach. When it is 0 no drag is ever claimed.
     */
    private int menuWidth;
    /**
     * lastX is the x of the previous event, so each move scrolls by the difference from it rather
     * than from the down point.
     */
    private float downX, downY, lastX;
    /**
     * Set once a horizontal drag starts; only a drag snaps open or closed on release.
     */
    private boolean dragging;

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Closes this row and the row that is open, at once (rows are reused by lists).
     */
    public void closeAll() {
        // Stops a running animation first; otherwise computeScroll would keep scrolling the row
        // after it is reset to 0.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
        if (openLayout != null && openLayout != this) {
            openLayout.scrollTo(0, 0);
        }
        openLayout = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset on every pass so that measuring again does not add the menu widths twice.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Index 0 is forced to the exact width minus horizontal padding, so the content fills
            // the row. Menu children take their layout width, e.g. a 1080 px row with two 200 px
            // buttons gives content 1080 and menuWidth 400.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The width is always the spec size; the height is the tallest child plus vertical
        // padding, resolved against the spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // Each child starts where the previous one ended, so the menu lies beyond the row's
            // right edge and shows only while scrollX is above 0.
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A touch on another row starts closing the open one at once.
                if (openLayout != null && openLayout != this) {
                    openLayout.smoothTo(0);
                    openLayout = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Claims the gesture only if there is a menu and the move passes the slop and is
                // more horizontal than vertical, so vertical swipes stay with the list.
                // Disallowing intercept keeps the parent from taking the rest of the gesture.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down lets this row receive the following moves when no child
                // consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move to the left raises scrollX, e.g. scrollX 100, lastX 500, x 460 gives 140,
                // then clamped to 0..menuWidth.
                int x = Math.round(getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps at half the menu: with menuWidth 400, scrollX 201 opens to 400 and 200
                    // closes to 0.
                    smoothTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                }
                dragging = false;
                // Lets the parent intercept again from the next gesture on.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // Opening makes this row the open one; closing clears the record only when it points at
        // this row.
        openLayout = x > 0 ? this : (openLayout == this ? null : openLayout);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation ends; invalidate keeps frames coming until then.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
