/*
 * A freehand drawing view. Each touch-down starts a new stroke that records the current color and
 * a running index, and moves extend it with smoothed curves. pre() moves the newest stroke onto a
 * redo stack and next() moves it back. Starting a new stroke empties the redo stack. After each of
 * these changes the listener receives both list sizes, and onDraw strokes every entry of mPathList
 * in order with one shared Paint.
 */
package com.ixvilix.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixvilix.camera.bean.PathWithColor;

import java.util.ArrayList;
import java.util.List;

public class PaintView extends View {

    private static final String TAG = "SimpleDoodleView";

    /**
     * Non-null only between ACTION_DOWN and ACTION_UP; it is the same Path object already stored
     * in mCurrentPathWithColor.
     */
    private Path mCurrentPath;
    private float mLastX;
    private float mLastY;

    private Paint mPaint = new Paint();

    private PathWithColor mCurrentPathWithColor;
    private List<PathWithColor> mPathList = new ArrayList<>();
    /**
     * Works as a stack of undone strokes: the last element is the most recently undone one and is
     * the first that next() restores.
     */
    private List<PathWithColor> mPrePathList = new ArrayList<>();

    private OnPathChangeListener onPathChangeListener;


    // 画笔颜色
    private int mCurrentColor = Color.argb(0xff, 0xff, 0x33, 0x2c);
    /**
     * Increases once per stroke and is never reset or lowered by undo, so every stroke gets a
     * distinct index.
     */
    private int mIndex = 0;

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // Every constructor sets up the stroke paint here.
        mPaint.setStyle(Paint.Style.STROKE);

        // The width is 2 dp converted to pixels; at density 3.0 the stroke is 6 px wide.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public PaintView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * 下一步
     */
    public void next() {
        // Restores in reverse order of undoing. For example, with strokes A, B and C, calling
        // pre() twice leaves [A] drawn and [C, B] stacked, and next() brings back B first.
        if (mPrePathList.size() > 0) {
            PathWithColor data = mPrePathList.get(mPrePathList.size() - 1);
            mPathList.add(data);
            mPrePathList.remove(mPrePathList.size() - 1);
            invalidate();
            if (onPathChangeListener != null) {
                onPathChangeListener.onPathChanged(mPathList.size(), mPrePathList.size());
            }
        }
    }

    /**
     * 撤销
     */
    public void pre() {
        if (mPathList.size() > 0) {
            PathWithColor data = mPathList.get(mPathList.size() - 1);
            mPrePathList.add(data);
            mPathList.remove(mPathList.size() - 1);
            invalidate();
            if (onPathChangeListener != null) {
                onPathChangeListener.onPathChanged(mPathList.size(), mPrePathList.size());
            }
        }
    }

    /**
     * Affects only strokes started after this call, because each stroke stores its own color at
     * touch-down.
     */
    public void setColor(int alpha, int red, int green, int blue) {
        mCurrentColor = Color.argb(alpha, red, green, blue);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Overriding dispatchTouchEvent and returning true consumes every event here. The raw
        // getAction() is compared unmasked, so secondary-pointer down and up actions match no
        // case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onScrollBegin: ");
                // The stroke is added on touch-down, so a tap with no movement still adds an entry
                // and counts toward the sizes the listener receives.
                mCurrentPathWithColor = new PathWithColor();
                mCurrentPath = new Path();
                mCurrentPathWithColor.setColor(mCurrentColor);
                mCurrentPathWithColor.setPath(mCurrentPath);
                mCurrentPathWithColor.setIndex(mIndex++);
                mPathList.add(mCurrentPathWithColor);
                // Drawing anything new discards the redo history, so next() has nothing left to
                // restore.
                mPrePathList.clear();
                if (onPathChangeListener != null) {
                    onPathChangeListener.onPathChanged(mPathList.size(), mPrePathList.size());
                }
                mCurrentPath.moveTo(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onScroll: " + event.getX() + " " + event.getY());
                // Each segment is a quadratic curve whose control point is the previous touch and
                // whose end is the midpoint to the current one. With the last touch at (0,0) and
                // the new one at (10,20), the curve ends at (5,10) with its control point at
                // (0,0).
                mCurrentPath.quadTo(mLastX, mLastY, (event.getX() + mLastX) / 2,
                        (event.getY() + mLastY) / 2);
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onScrollEnd: ");
                // The final segment also ends at a midpoint, so the path stops halfway between the
                // last move and the lift point.
                mCurrentPath.quadTo(mLastX, mLastY, (event.getX() + mLastX) / 2,
                        (event.getY() + mLastY) / 2);
                mCurrentPath = null;
                invalidate();
        }

        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        for (PathWithColor pathWithColor : mPathList) {
            // One Paint is recolored before each path, so each path is drawn in the color stored
            // with it, not the current brush color.
            mPaint.setColor(pathWithColor.getColor());
            canvas.drawPath(pathWithColor.getPath(), mPaint);
        }
    }

    public void setOnPathChangeListener(OnPathChangeListener onPathChangeListener) {
        this.onPathChangeListener = onPathChangeListener;
    }

    public interface OnPathChangeListener {
        /**
         * pathSize counts the strokes being drawn, and prePathSize counts the undone strokes that
         * next() can restore.
         */
        void onPathChanged(int pathSize, int prePathSize);
    }
}
