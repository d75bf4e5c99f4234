/*
 * Places every item in rows on each layout pass and tracks one scroll offset. onLayoutChildren
 * puts all items at their unscrolled positions minus verticalOffset and records totalHeight;
 * scrollVerticallyBy then moves the attached children within the range that totalHeight allows.
 * Items are not recycled while scrolling, since all of them stay attached.
 */
package com.example.ocp.utils.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new line when the next one does not fit (tags,
 * search history). Scrolls vertically when the lines are higher than the list.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels scrolled down from the top, kept between 0 and totalHeight minus the list height.
     */
    private int verticalOffset;
    /**
     * Height of all rows plus top and bottom padding, set by the last layout pass.
     */
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the item would cross the right edge and the row already holds an
            // item, so an item wider than the list gets a row to itself. E.g. with width 300, no
            // padding and three items 120 wide, they go at x 0 and 120, and the third starts a new
            // row.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight = y + lineHeight + getPaddingBottom();
        // If the content got shorter, for example after items were removed, the offset is pulled
        // back so no empty space shows below the last row.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // Clamps dy so the offset stays within 0 to maxOffset; e.g. offset 50, max 80 and dy 100
        // give delta 30, and returning less than dy tells RecyclerView the edge was reached.
        int delta = Math.max(-verticalOffset, Math.min(dy, maxOffset - verticalOffset));
        verticalOffset += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
