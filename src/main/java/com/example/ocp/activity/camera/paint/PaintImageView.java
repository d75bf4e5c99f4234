package com.example.ocp.activity.camera.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.ocp.activity.camera.bean.LineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Signing pad over a picture (SignActivity): the picture is fitted to the view, and once
 * setDrawHandWrite is called a finger draws red strokes on it. Strokes are kept in picture pixels,
 * so getBitmap gives the picture at its own size with the strokes on it. undo takes back the last
 * stroke, redo puts it back; a new stroke clears what could be redone.
 */
public class PaintImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<LineInfo> lines = new ArrayList<>();
    private final List<LineInfo> undone = new ArrayList<>();
    private final float strokeWidth;
    private Bitmap bitmap;
    private boolean handWrite;
    private LineInfo current;

    public PaintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        lines.clear();
        undone.clear();
        super.setImageBitmap(bm);
    }

    public void setDrawHandWrite() {
        handWrite = true;
    }

    public void undo() {
        if (lines.size() > 0) {
            undone.add(lines.remove(lines.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (undone.size() > 0) {
            lines.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /**
     * The picture at its own size with the strokes drawn on it.
     */
    public Bitmap getBitmap() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawLines(new Canvas(out));
        return out;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!handWrite || bitmap == null) {
            return super.onTouchEvent(event);
        }
        // view coordinates to picture pixels
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new LineInfo(Color.RED, inverse.mapRadius(strokeWidth));
                lines.add(current);
                undone.clear();
                current.addPoint(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.addPoint(point[0], point[1]);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    current = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        drawLines(canvas);
        canvas.restoreToCount(save);
    }

    private void drawLines(Canvas canvas) {
        for (LineInfo line : lines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(line.toPath(), paint);
        }
    }
}
