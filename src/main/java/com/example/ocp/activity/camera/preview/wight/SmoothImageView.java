package com.example.ocp.activity.camera.preview.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of a preview page, fitted to the screen. When dragging is on, the picture follows a
 * downward drag and, let go past a quarter of the height, calls the exit listener; a tap is a
 * click.
 */
public class SmoothImageView extends AppCompatImageView {
    private boolean drag;
    private Runnable onDragExit;
    private float downY;
    private boolean moved;

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setDrag(boolean drag, Runnable onDragExit) {
        this.drag = drag;
        this.onDragExit = onDragExit;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getRawY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag && dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                } else if (dy > getHeight() / 4f) {
                    onDragExit.run();
                } else {
                    setTranslationY(0);
                }
                return true;
            default:
                setTranslationY(0);
                return true;
        }
    }
}
